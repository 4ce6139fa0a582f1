/*
 * Sends two form-encoded POST requests through the shared Volley queue: one activates a letter
 * from the current shipment data, the other records it for follow-up with an access token and
 * customer id. Both read the LRMDataModel singleton when Volley builds the request body, not when
 * the method is called, and copy the shipper and recipient addresses into instance fields along
 * the way. Replies and failures are reduced to a code string plus payload and passed to the
 * matching callback interface; both requests share one retry policy.
 */
package fr.mivaro.lapostemobile.paplr.network;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RetryPolicy;
import com.android.volley.toolbox.StringRequest;

import fr.mivaro.lapostemobile.paplr.model.LRMDataModel;
import fr.mivaro.lapostemobile.securestorage.prefs.SecurePreferences;
import fr.mivaro.mcommercelib.mcm.model.address.MCMAddressModel;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activation and follow letter class
 */

public class ValidationLetter {

    private static final String ANDROID = "ANDROID";
    private static final int MAX_NUM_RETRIES = 5;
    private static final int SOCKET_TIMEOUT = 9000;
    private static final String SUIVIE_REQUEST = "SUIVIE_REQUEST";
    private static final String ACTIVATION_REQUEST = "ACTIVATION_REQUEST";
    private static final String UNKNOWN_ERROR_CODE = "000";
    private static final String TOKEN_DEVICE = "tokenDevice";
    private static final String TYPE_DEVICE = "typeDevice";
    private static final String TAG = "ValidationLetter";
    /**
     * Overwritten each time a request body is built, so they hold whichever request built its body
     * last.
     */
    private MCMAddressModel mShipperModel;
    private MCMAddressModel mRecipientModel;
    /**
     * Volley waits 9 seconds on the first attempt and retries up to 5 times; with a backoff
     * multiplier of 1 each retry doubles the timeout: 9, 18, 36, 72, 144 and 288 seconds.
     */
    private RetryPolicy mRetryPolicy = new DefaultRetryPolicy(SOCKET_TIMEOUT, MAX_NUM_RETRIES, 1f);

    /**
     * method to request the letter activation from the server
     * @param callBack call back to handle server response
     */
    public void activation(final Activity context, String baseUrl, final ActivationCallBack callBack) {
        final LRMDataModel dataModel = LRMDataModel.getInstance();

        // Success always reports code "200", even when the body cannot be parsed, in which case
        // the JSON object is null.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, baseUrl,
                response -> callBack.onActivationResponse("200",extractObjectFromResult(response)),
                error -> {
                    try {
                        // Errors are reduced in order: HTTP status with a null message, then the
                        // cause's message prefixed "error_cause_", then "unknown_error"; an
                        // exception raised while reporting is sent again as "exception_" plus its
                        // message.
                        if (error != null) {
                            if (error.networkResponse != null) {
                                callBack.onActivationError(error.networkResponse.statusCode + "", null);
                            } else if(error.getCause() != null){
                                callBack.onActivationError(UNKNOWN_ERROR_CODE, "error_cause_"+error.getCause().getMessage());
                            } else {
                                callBack.onActivationError(UNKNOWN_ERROR_CODE, "unknown_error");
                            }
                        } else {
                            callBack.onActivationError(UNKNOWN_ERROR_CODE, "error_null");
                        }
                    } catch (Exception e) {
                        callBack.onActivationError(UNKNOWN_ERROR_CODE, "exception_"+e.getMessage());
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {
                String nameEmitter;
                String line2Emitter;
                mShipperModel = dataModel.getShipperAddress();
                mRecipientModel = dataModel.getRecipientAddress();
                if (TextUtils.isEmpty(mShipperModel.getLastName())) {
                    nameEmitter = mShipperModel.getCompanyName(); // Company name
                    line2Emitter = mShipperModel.getCompanyService(); // Service name
                } else {
                    nameEmitter = mShipperModel.getLastName(); // Last name
                    line2Emitter = mShipperModel.getApartment(); // Apartment
                }

                String nameReceiver;
                String line2Receiver;
                if (TextUtils.isEmpty(mRecipientModel.getLastName())) {
                    nameReceiver = mRecipientModel.getCompanyName();    // Company name
                    line2Receiver = mRecipientModel.getCompanyService();        // Service name
                } else {
                    // The recipient has no first-name field, so a person's name is last name, a
                    // space and first name, e.g. last name "A" and first name "B" give "A B".
                    nameReceiver = mRecipientModel.getLastName() + " " + mRecipientModel.getFirstName();
                    line2Receiver = mRecipientModel.getApartment();
                }

                // TextUtils.isEmpty covers both null and empty, so a null name is sent as an empty
                // string.
                if (TextUtils.isEmpty(nameEmitter))
                    nameEmitter = "";

                if (TextUtils.isEmpty(nameReceiver))
                    nameReceiver = "";

                // A missing shipper email is filled from the stored CURRENT_EMAIL value and
                // written back into the shared shipper model, so later reads of that model see it
                // too.
                if (TextUtils.isEmpty(mShipperModel.getEmail())) {
                    String mail = SecurePreferences.getInstance(context).getString(context, "CURRENT_EMAIL", "");
                    mShipperModel.setEmail(mail);
                }

                Map<String, String> params = new HashMap<>();
                params.put("expediteur.nom", nameEmitter);
                params.put("expediteur.prenom", mShipperModel.getFirstName());
                params.put("expediteur.ligne2", line2Emitter);
                params.put("expediteur.ligne3", mShipperModel.getBuilding());
                params.put("expediteur.ligne4", mShipperModel.getStreetNumber());
                params.put("expediteur.ligne5", mShipperModel.getLocality());
                params.put("expediteur.ligne6", mShipperModel.getLine3());
                params.put("expediteur.mail", mShipperModel.getEmail());
                params.put("expediteur.ligne7", mShipperModel.getCountry());

                params.put("destinataire.raisonSociale", nameReceiver);
                params.put("destinataire.ligne2", line2Receiver);
                params.put("destinataire.ligne3", mRecipientModel.getBuilding());
                params.put("destinataire.ligne4", mRecipientModel.getStreetNumber());
                params.put("destinataire.ligne5", mRecipientModel.getLocality());
                params.put("destinataire.ligne6", mRecipientModel.getLine3());
                params.put("destinataire.ligne7", mRecipientModel.getCountry());
                // Recipient email and phone are sent only for smart LR letters.
                if (LRMDataModel.getInstance().isSmartLR()) {
                    params.put("destinataire.mail", mRecipientModel.getEmail());
                    params.put("destinataire.telephone", mRecipientModel.getPhoneNumber());
                }
                params.put("numeroBordereau", dataModel.getLRCodeBar());
                params.put("callback", "LRMOSummary.activateLetterSuccess");
                String token = SecurePreferences.getInstance(context).getString(context, "FCM_REG_ID", "");
                // The device token is attached only when notifications are enabled and a token is
                // stored; otherwise both device fields are omitted.
                if (dataModel.isRegisteredForNotification() && !TextUtils.isEmpty(token)) {
                    params.put(TOKEN_DEVICE, token);
                    params.put(TYPE_DEVICE, ANDROID);
                }

                return params;
            }

        };

        // Tagged ACTIVATION_REQUEST so it can be cancelled through
        // NetworkManager.cancelPendingRequests.
        NetworkManager.getInstance().addToRequestQueue(context, jsonObjectRequest, ACTIVATION_REQUEST, mRetryPolicy);
    }

    /**
     * method to check BDE status
     * @param callBack callback to handle server response
     */
    public void followed(final Activity context, String urlBase, String ewpToken, String traceISSer, final EnregistrementCallBack callBack) {
        // The barcode must be set before the call; it is lowercased, and the token and customer id
        // are appended as query parameters as given, without URL encoding.
        String url = urlBase
                + LRMDataModel.getInstance().getLRCodeBar().toLowerCase() + "?accessToken=" + ewpToken + "&customerId=" + traceISSer;
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    // An empty body or an empty return_code counts as success with isEmptyResponse
                    // true; a return_code starting with "2" is success with that code; any other
                    // code, e.g. "404", is reported as error "200_404"; a missing key or invalid
                    // JSON gives "200_json_exception".
                    if (TextUtils.isEmpty(response)) {
                        callBack.onEwpResponseReceived("200_empty_response", true);
                    } else {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            String returnCode = jsonObject.getString("return_code");
                            if (TextUtils.isEmpty(returnCode)) {
                                callBack.onEwpResponseReceived("200_return_code_json_empty", true);
                            } else {
                                if (returnCode.startsWith("2")) {
                                    callBack.onEwpResponseReceived(returnCode, false);
                                } else {
                                    callBack.onEwpErrorReceived("200_" + returnCode);
                                }
                            }
                        } catch (JSONException e) {
                            Log.d(TAG, "Suivi Exception", e);
                            callBack.onEwpErrorReceived("200_json_exception");
                        }
                    }
                },
                error -> {
                    if (error != null) {
                        if (error.networkResponse != null) {
                            callBack.onEwpErrorReceived(error.networkResponse.statusCode + "");
                        } else {
                            // Without an HTTP response the Volley error's message is passed, and
                            // it can be null.
                            callBack.onEwpErrorReceived(error.getMessage());
                        }
                    } else {
                        callBack.onEwpErrorReceived(UNKNOWN_ERROR_CODE);
                    }
                }
        ) {
            @Override
            protected Map<String, String> getParams() {
                // prepareParam returns null when either address is missing, and the request then
                // goes out with no form fields.
                Map<String, String> params = prepareParam();
                if (params != null) {
                    return params;
                } else {
                    return new HashMap<>();
                }
            }
        };

        NetworkManager.getInstance().addToRequestQueue(context, jsonObjectRequest, SUIVIE_REQUEST, mRetryPolicy);
    }

    /**
     * Extract the object from the body response
     *
     * @param response string to extract
     * @return ean object
     */
    private JSONObject extractObjectFromResult(String response) {
        JSONObject jsonObject = null;
        // A null or empty reply gives a null object.
        if (response != null && response.length() > 0 && !TextUtils.isEmpty(response)) {
            int begin = response.indexOf("(");
            int end = response.length();
            // Keeps everything between the first "(" and the last character: cb({"a":1}) has begin
            // 2 and length 11, so substring(3, 10) is {"a":1}; with no "(" begin is -1 and only
            // the last character is dropped.
            String json = response.substring(begin + 1, end - 1);
            try {
                jsonObject = new JSONObject(json);
            } catch (JSONException e) {
                // Unparsable JSON is only logged, and the caller receives null.
                Log.d(TAG, "", e);
            }
        }
        return jsonObject;
    }

    /**
     * Unlike the activation body, the shipper title here joins last and first name, while the
     * plain sender and recipient fields carry only last names.
     */
    private Map<String, String> prepareParam() {
        String nameEmitter;
        String line2Emitter;
        String nameReceiver;
        String line2Receiver;

        LRMDataModel dataModel = LRMDataModel.getInstance();
        mShipperModel = dataModel.getShipperAddress();
        mRecipientModel = dataModel.getRecipientAddress();
        if (mShipperModel != null && mRecipientModel != null) {
            if (TextUtils.isEmpty(mShipperModel.getLastName())) {
                nameEmitter = mShipperModel.getCompanyName(); // Company name
                line2Emitter = mShipperModel.getCompanyService(); // Service name
            } else {
                nameEmitter = mShipperModel.getLastName() + " " + mShipperModel.getFirstName(); // Last name - first name
                line2Emitter = mShipperModel.getApartment(); // Apartment
            }

            if (TextUtils.isEmpty(mRecipientModel.getLastName())) {
                nameReceiver = mRecipientModel.getCompanyName();    // Company name
                line2Receiver = mRecipientModel.getCompanyService();        // Service name
            } else {
                nameReceiver = mRecipientModel.getLastName() + " " + mRecipientModel.getFirstName();
                line2Receiver = mRecipientModel.getApartment();
            }

            Map<String, String> params = new HashMap<>();
            params.put("title", dataModel.getSendingName());
            params.put("sender", mShipperModel.getLastName());
            params.put("is_pap_lr", "1");
            params.put("recipient", mRecipientModel.getLastName());
            params.put("coordinates_sender[title]", nameEmitter);
            params.put("coordinates_sender[email]", mShipperModel.getEmail());
            params.put("coordinates_sender[address_1]", line2Emitter);
            params.put("coordinates_sender[address_2]", mShipperModel.getBuilding());
            params.put("coordinates_sender[address_3]", mShipperModel.getStreetNumber());
            params.put("coordinates_sender[address_4]", mShipperModel.getLocality());
            params.put("coordinates_sender[postal_code]", mShipperModel.getPostCode());
            params.put("coordinates_sender[locality]", mShipperModel.getCity());
            params.put("coordinates_receiver[title]", nameReceiver);
            params.put("coordinates_receiver[address_1]", line2Receiver);
            params.put("coordinates_receiver[address_2]", mRecipientModel.getBuilding());
            params.put("coordinates_receiver[address_3]", mRecipientModel.getStreetNumber());
            params.put("coordinates_receiver[address_4]", mRecipientModel.getLocality());
            params.put("coordinates_receiver[postal_code]", mRecipientModel.getPostCode());
            params.put("coordinates_receiver[locality]", mRecipientModel.getCity());

            return params;
        }
        return null;
    }

    private String handleEmptyField(String field) {
        return (TextUtils.isEmpty(field)) ? "-" : field;
    }

    // Callback interfaces to handle the server responses
    public interface ActivationCallBack {
        void onActivationResponse(String code, JSONObject jsonObject);
        void onActivationError(String code, String message);
    }

    /**
     * isEmptyResponse is true when the body or its return_code was empty; onEwpErrorReceived gets
     * an HTTP status, a "200_"-prefixed code, a Volley message or "000".
     */
    public interface EnregistrementCallBack {
        void onEwpResponseReceived(String code, boolean isEmptyResponse);
        void onEwpErrorReceived(String msg);
    }

}
