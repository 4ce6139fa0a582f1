/*
 * Runs the blocking requests of CommonConnectionUtils in AsyncTasks so they execute on a
 * background thread and report back through a Handler. onPreExecute can show a non-cancelable
 * progress dialog on the main thread, doInBackground runs the request, and onPostExecute dismisses
 * the dialog. onPostExecute then turns the returned string into a Message whose what is an HTTP
 * status or a HandleStatus code. The put task parses the "code<;>body" format of executeHttpPut,
 * and the post task parses the body or status string from executeHttpPost. An AsyncTask instance
 * executes only once, so each request needs a new task.
 */
package fr.mivaro.lapostemobile.formaddress.utils;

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
     * Runs executeHttpPut off the main thread and reports to handler with what set to the HTTP
     * status, or to HANDLER_REQUEST_FAIL when no answer came, and obj set to the body.
     */
    public static class ExcuteHttpPutThread extends AsyncTask<Void, Void, String> {

        private String url;
        private String content;
        private List<NameValuePair> contentPair;
        private Context context;
        private Handler handler;
        private boolean isShowDialog;
        /**
         * Created only when isShowDialog is true and otherwise stays null; onPostExecute checks
         * for null before dismissing.
         */
        private CustomProgressDialogFragment progressDialogFragment;
        private String token;
        private boolean isXmlText;

        public ExcuteHttpPutThread(Context context, Handler handler, final String URL, final String content, final List<NameValuePair> contentPair,
                                   boolean isShowDialog, String token, boolean isXmlText) {
            this.url = URL;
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
                progressDialogFragment.setCancelable(false);
                // The dialog is shown only when context is a FragmentActivity. Otherwise the
                // fragment is never added, so isAdded is false later and dismiss is skipped.
                if (context instanceof FragmentActivity) {
                    progressDialogFragment.show(((FragmentActivity) context).getSupportFragmentManager(), "ProgressDialogFragment");
                }

            }

            super.onPreExecute();
        }

        @Override
        protected String doInBackground(Void... param) {
            // Which body is sent is decided by isXmlText inside executeHttpPut.
            String response = "";
            if (null != content) {

                response = executeHttpPut(url, content, contentPair, token, isXmlText);

            } else {

                response = executeHttpPut(url, content, contentPair, token, isXmlText);

            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (isShowDialog&&progressDialogFragment!=null&&progressDialogFragment.isAdded()) {
                progressDialogFragment.dismiss();
            }
            // Splits executeHttpPut's "<code><;><body>". "200<;>ok" gives what=200 and obj="ok".
            // "404<;>" splits to ["404"] because trailing empty strings are dropped, and gives
            // what=404 and obj="". A failure's "" gives [""], and what=HANDLER_REQUEST_FAIL.
            String String[] = result.split("<;>");
            if (String.length > 1) {
                Message msg = Message.obtain();
                msg.what = Integer.valueOf(String[0]);
                msg.obj = String[1];
                handler.sendMessage(msg);
            } else if (String.length == 1) {
                Message msg = Message.obtain();
                msg.what = String[0].isEmpty() ? Constants.HandleStatus.HANDLER_REQUEST_FAIL : Integer.valueOf(String[0]);
                msg.obj = "";
                handler.sendMessage(msg);
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Posts JSON and reports to handler. Success gives HANDLER_REQUEST_SUCCESS with the raw body
     * in obj. Failure gives HANDLER_REQUEST_FAIL with an error text in obj, or a status code in
     * arg1, or neither.
     */
    public static class ExcuteHttpPostThread extends AsyncTask<Void, Void, String> {

        private String url;
        private String contentJson;
        private Context context;
        private Handler handler;
        private List<NameValuePair> content;
        private boolean isShowDialog;
        private CustomProgressDialogFragment progressDialogFragment;
        private String token;

        /**
         * The pair list is set to null, so doInBackground sends contentJson through the JSON
         * overload whenever contentJson is non-empty.
         */
        public ExcuteHttpPostThread(Context context, Handler handler, final String URL, final String contentJson,
                                    boolean isShowDialog, String token) {
            this.url = URL;
            this.content = null;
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
        protected String doInBackground(Void... param) {
            String response = "";
            if (null != content) {
                response = executeHttpPost(url, content, token);
            } else if (!contentJson.isEmpty()) {
                response = executeHttpPost(url, contentJson, token);
            } else {
                response = executeHttpPost(url, content, token);
            }
            return response;
        }

        @Override
        protected void onPostExecute(String result) {
            if (isShowDialog) {
                if (progressDialogFragment != null && progressDialogFragment.isAdded()) {
                    progressDialogFragment.dismiss();
                }
            }
            // Bare "400", "401" and "404" come only from the form overload. The JSON overload
            // returns any body as it is, so a JSON error response is handled by the branches
            // below.
            if (result.equals("400") || result.equals("401") || result.equals("404")) {
                Message msg = Message.obtain();
                msg.what = Constants.HandleStatus.HANDLER_REQUEST_FAIL;
                msg.arg1 = Integer.parseInt(result);
                handler.sendMessage(msg);

            } else {
                // An empty result means the request failed or the body was empty; either way the
                // handler gets FAIL with no obj.
                if (result.equals("")) {
                    handler.sendEmptyMessage(Constants.HandleStatus.HANDLER_REQUEST_FAIL);

                } else {

                    Message msg = Message.obtain();
                    try {
                        // For example, {"success":"true"} gives SUCCESS with the whole body in
                        // obj, {"success":"false","error":"x"} gives FAIL with "x", and a body
                        // with neither key, such as {"id":3}, counts as SUCCESS.
                        JSONObject jsonObject = new JSONObject(result);
                        if (!jsonObject.isNull("success")) {
                            if (jsonObject.getString("success").equals("true")) {
                                msg.what = Constants.HandleStatus.HANDLER_REQUEST_SUCCESS;
                                msg.obj = result;

                            } else {
                                msg.what = Constants.HandleStatus.HANDLER_REQUEST_FAIL;
                                // If "error" is absent, getString throws, and the catch below
                                // sends FAIL with the whole body as obj.
                                msg.obj = !jsonObject.getString("error").isEmpty() ? jsonObject.getString("error") : "";
                            }
                        } else if (!jsonObject.isNull("error")) {
                            msg.what = Constants.HandleStatus.HANDLER_REQUEST_FAIL;
                            // The error value must itself be JSON object text:
                            // {"error":{"message":"m"}} gives obj "m". A missing message falls
                            // back to a top-level error_description, and if both are missing obj
                            // stays null. A plain string such as {"error":"bad"} fails to parse
                            // and goes to the catch.
                            JSONObject errorObject = new JSONObject(jsonObject.getString("error"));
                            if (!errorObject.isNull("message")) {
                                msg.obj = errorObject.getString("message");
                            } else if (!jsonObject.isNull("error_description")) {
                                msg.obj = jsonObject.getString("error_description");
                            }
                        } else {
                            msg.what = Constants.HandleStatus.HANDLER_REQUEST_SUCCESS;
                            msg.obj = result;

                        }

                    } catch (JSONException e) {
                        msg.what = Constants.HandleStatus.HANDLER_REQUEST_FAIL;
                        if (!result.contains("<")) {

                            msg.obj = result;

                        }
                        handler.sendMessage(msg);
                        e.printStackTrace();
                        // The message has already been sent here, so returning prevents the second
                        // sendMessage below.
                        return;

                    }
                    handler.sendMessage(msg);

                }
            }

            super.onPostExecute(result);
        }
    }
}
