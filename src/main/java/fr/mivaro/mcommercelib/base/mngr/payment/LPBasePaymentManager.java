/*
 * Payment entry points: executePayment is passed straight to the security payment manager.
 * processPayment fetches a URL in an AsyncTask, parses the body as a PaymentResponse with Gson,
 * and reports success or failure to the callback on the main thread.
 */
package fr.mivaro.mcommercelib.base.mngr.payment;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import fr.mivaro.mcommercelib.BoutiqueMainManager;
import fr.mivaro.mcommercelib.base.LPAbstractManager;
import fr.mivaro.mcommercelib.base.mngr.network.NetworkManager;
import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse;
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse;

public class LPBasePaymentManager extends LPAbstractManager implements IPaymentManager {

    private class ProcessPayment extends AsyncTask<String, Void, PaymentResponse> {

        private ProcessPaymentCallback callback;

        public ProcessPayment(ProcessPaymentCallback callback){
            this.callback = callback;
        }

        @Override
        protected PaymentResponse doInBackground(String... params) {

            String response = NetworkManager.getUrlContent(params[0]);

            Gson gson = new Gson();
            PaymentResponse result;
            try {
                // Gson returns null for a null or empty body, which onPostExecute then treats as a
                // failure.
                result = gson.fromJson(response, PaymentResponse.class);
            } catch (JsonParseException e) {
                // A body that is not valid JSON is reported as a failure too.
                result = null;
            }

            return result;
        }

        @Override
        protected void onPostExecute(PaymentResponse response) {
            super.onPostExecute(response);

            // A null result and a response whose isSuccess is false both map to the same generic
            // error with code 0, so server error details are not passed on.
            if (response != null && response.isSuccess()){
                callback.onPaymentSuccessful(response);
            }
            else {
                ErrorResponse errorResponse = new ErrorResponse(0, "Error processing payment");
                callback.onPaymentFailure(errorResponse);
            }
        }
    }

    @Override
    public void executePayment(String baseUrl, boolean securePath, String orderId, ExecutePaymentCallback callback) {
        BoutiqueMainManager.getInstance().getSecurityPaymentManager().executePayment(baseUrl, securePath, orderId, callback);
    }

    @Override
    public void processPayment(String url, ProcessPaymentCallback callback) {
        // An AsyncTask instance can run only once, so each call creates a new task.
        new ProcessPayment(callback).execute(url);
    }
}
