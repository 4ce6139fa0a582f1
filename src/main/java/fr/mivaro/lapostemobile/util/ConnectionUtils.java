/*
 * Runs PUT and POST requests on AsyncTask background threads through the inherited executeHttpPut
 * and executeHttpPost helpers, and turns each raw string result into a Message for a Handler
 * supplied by the caller. Each task takes its settings once in the constructor. onPreExecute can
 * show a non-cancelable progress dialog, and doInBackground does the request. onPostExecute, back
 * on the main thread, dismisses the dialog and sends the message. The PUT task reports the HTTP
 * status as what, while the POST task reports 1 for success or 2 for failure.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import androidx.fragment.app.FragmentActivity;

import fr.mivaro.lapostemobile.ui.CustomProgressDialogFragment;

import java.util.List;

import org.apache.http.NameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

public class ConnectionUtils extends CommonConnectionUtils {

    /**
     * Runs a PUT off the main thread and reports to the handler with what set to the HTTP status
     * code, or to HANDLER_REQUEST_FAIL when no answer came, and obj set to the response body.
     */
    public static class ExcuteHttpPutThread extends AsyncTask<Void, Void, String> {

        /**
         * Created only when isShowDialog is set and null otherwise, which onPostExecute checks
         * before dismissing.
         */
        private CustomProgressDialogFragment progressDialogFragment;
        private Context context;
        private Handler handler;
        private String url;
        private String content;
        private List<NameValuePair> contentPair;
        private String token = "";
        private boolean isShowDialog = false;
        private boolean isXmlText = false;

        public ExcuteHttpPutThread(Context context, Handler handler, String url, String content, List<NameValuePair> contentPair, boolean isShowDialog, String token, boolean isXmlText) {
            this.url = url;
            this.content = content;
            this.contentPair = contentPair;
            this.context = context;
            this.handler = handler;
            this.isShowDialog = isShowDialog;
            this.isXmlText = isXmlText;
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            if (isShowDialog) {
                progressDialogFragment = CustomProgressDialogFragment.newInstance();
                // Not cancelable, so the dialog stays up until onPostExecute dismisses it.
                progressDialogFragment.setCancelable(false);
                // Outside a FragmentActivity the dialog is built but never added, so the isAdded
                // check in onPostExecute keeps dismiss from being called on it.
                if (context instanceof FragmentActivity) {
                    progressDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ProgressDialogFragment");
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {

            if (isShowDialog) {
                if (progressDialogFragment != null && progressDialogFragment.isAdded()) {
                    progressDialogFragment.dismiss();
                }
            }

            // Result is "statusCode<;>body", or just the status code when there is no body
            String[] parts = result.split("<;>");
            String statusCode = "", responseRsuit = "";
            // Any status is forwarded, with its body or with "". A failed request's "" has no
            // status and is forwarded as HANDLER_REQUEST_FAIL.
            if (parts.length > 1) {
                // Example: "200<;>{"id":3}" gives what 200 and obj {"id":3}.
                statusCode = parts[0];
                responseRsuit = parts[1];
                Message message = Message.obtain();
                message.what = Integer.valueOf(statusCode);
                message.obj = responseRsuit;
                handler.sendMessage(message);
            } else if (parts.length == 1) {
                statusCode = parts[0];
                responseRsuit = "";
                Message message = Message.obtain();
                // Example: "204" gives what 204 with obj "".
                message.what = statusCode.isEmpty() ? Constants.HandleStatus.HANDLER_REQUEST_FAIL : Integer.valueOf(statusCode);
                message.obj = responseRsuit;
                handler.sendMessage(message);
            }

            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {
            if (content != null) {
                return executeHttpPut(url, content, contentPair, token, isXmlText);
            } else {
                return executeHttpPut(url, content, contentPair, token, isXmlText);
            }

        }

    }

    /**
     * Runs a POST off the main thread and reports to the handler with what 1 and the body as obj
     * on success, or what 2 on failure, with the reason in arg1 or obj when one can be found.
     */
    public static class ExcuteHttpPostThread extends AsyncTask<Void, Void, String> {

        private CustomProgressDialogFragment progressDialogFragment;
        private Context context;
        private Handler handler;
        private String url;
        private String contentJson = "";
        private List<NameValuePair> content;
        private String token = "";
        private boolean isShowDialog = false;

        public ExcuteHttpPostThread(Context context, Handler handler, String url, String contentJson, boolean isShowDialog, String token) {
            this.url = url;
            // This is the only constructor, so the name-value list stays null and doInBackground
            // chooses between the JSON body and a null list.
            content = null;
            this.contentJson = contentJson;
            this.context = context;
            this.handler = handler;
            this.isShowDialog = isShowDialog;
            this.token = token;
        }

        @Override
        protected void onPreExecute() {
            if (isShowDialog) {
                progressDialogFragment = CustomProgressDialogFragment.newInstance();
                progressDialogFragment.setCancelable(false);
                if (context instanceof FragmentActivity) {
                    progressDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ProgressDialogFragment");
                }
            }
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(String result) {
            if (isShowDialog) {
                if (progressDialogFragment != null && progressDialogFragment.isAdded()) {
                    progressDialogFragment.dismiss();
                }
            }


            // Only these three bare status codes are treated as HTTP errors; they arrive as what 2
            // with the code in arg1 and no obj.
            if (result.equals("400") || result.equals("401") || result.equals("404")) { //erreur HTTP
                Message msg = Message.obtain();
                msg.what = 2;
                msg.arg1 = Integer.parseInt(result);
                handler.sendMessage(msg);
            } else if (result.equals("")) {
                // An empty result means no answer came back; what 2 is sent with no arg1 or obj.
                handler.sendEmptyMessage(2);

            } else {
                Message msg = Message.obtain();

                try {
                    JSONObject json = new JSONObject(result);

                    // JSONObject.getString coerces, so both a boolean true and the string "true"
                    // count as success. Any other value reports what 2 with the error text, and a
                    // missing error key throws into the catch below.
                    if (!json.isNull("success")) {
                        if (json.getString("success").equals("true")) {
                            msg.what = 1;
                            msg.obj = result;
                        } else {
                            msg.what = 2;
                            msg.obj = json.getString("error").isEmpty() ? "" : json.getString("error");
                        }
                    } else if (!json.isNull("error")) {
                        msg.what = 2;
                        // The error value must itself be a JSON object. Example:
                        // {"error":{"message":"Bad input"}} sends obj "Bad input", while
                        // {"error":"invalid_grant","error_description":"x"} fails to parse here
                        // and lands in the catch with the whole body as obj.
                        JSONObject jsonError = new JSONObject(json.getString("error"));
                        if (!jsonError.isNull("message")) {
                            msg.obj = jsonError.getString("message");
                        } else if (!json.isNull("error_description")) {
                            msg.obj = json.getString("error_description");
                        }
                    } else {
                        // A JSON body without success or error keys is treated as success.
                        msg.what = 1;
                        msg.obj = result;
                    }

                } catch (JSONException e) {

                    msg.what = 2;
                    // A body containing '<', such as an HTML error page, is not forwarded, so obj
                    // stays null; plain text is passed on as the reason.
                    if (!result.contains("<")) {
                        msg.obj = result;
                    }
                    handler.sendMessage(msg);
                    e.printStackTrace();
                    // Returns right after sending, so the sendMessage after the try does not send
                    // the message a second time.
                    return;
                }

                handler.sendMessage(msg);
            }
            super.onPostExecute(result);
        }

        @Override
        protected String doInBackground(Void... params) {

            if (content != null) {
                return executeHttpPost(url, content, token);
            } else if (!contentJson.isEmpty()) {
                return executeHttpPost(url, contentJson, token);
            } else {
                return executeHttpPost(url, content, token);
            }

        }
    }

}
