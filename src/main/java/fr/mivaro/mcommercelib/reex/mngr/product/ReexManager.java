/*
 * Sends the REEX calls of the order detail over the shared OkHttp client. Each URL is the
 * configured backend base plus one of three path templates. Every call is enqueued, so its
 * response is read and closed on an OkHttp thread, and the outcome is then posted through one
 * main-thread Handler to the IRXManager callback. The honor text and price calls are GETs with no
 * token. Cart add, code resend and activation are POSTs with a Bearer header. The contract list
 * GET sends the token exactly as passed in.
 */
package fr.mivaro.mcommercelib.reex.mngr.product;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;

import fr.mivaro.lapostemobile.api.data.order.OrderEntry;
import fr.mivaro.lapostemobile.api.data.order.ReexContract;
import fr.mivaro.lapostemobile.config.LPConfigProvider;
import fr.mivaro.mcommercelib.reex.model.Price;
import fr.mivaro.mcommercelib.reex.model.REEXModel;
import fr.mivaro.mcommercelib.reex.model.RXHonorText;
import fr.mivaro.mcommercelib.reex.mngr.network.MainHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * REEX contract calls on the commerce backend (eboutiquecommercewebservices), sent with the
 * customer's Bearer token.
 */
public class ReexManager implements IRXManager {

    private static final String REEX_PATH = "/eboutiquecommercewebservices/v2/eboutique/users/%s/reex/contracts/%s/";

    /**
     * Ends with a slash, so root() plus "honor-text" or "products/..." joins without doubling or
     * dropping a separator.
     */
    private static final String REEX_ROOT = "/eboutiquecommercewebservices/v2/eboutique/reex/";

    /**
     * The path takes only the encoded email. The contract type is added later as a query
     * parameter.
     */
    private static final String REEX_CART_PATH = "/eboutiquecommercewebservices/v2/eboutique/users/%s/carts/current/reex";

    /**
     * Tied to the main Looper, so posted callbacks run on the UI thread whichever thread built the
     * manager.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * One parser reused by every response handler.
     */
    private final Gson gson = new Gson();

    /**
     * Honor declaration texts, prices and calendar data of a REEX type (TN, TI, DN, DI).
     */
    @Override
    public void getHonorText(Context context, String type, final HonorCallBack callback) {
        // The type goes into a query parameter that Uri encodes, e.g. .../reex/honor-text?type=TN.
        String url = Uri.parse(root(context) + "honor-text").buildUpon()
                .appendQueryParameter("type", type).build().toString();
        get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onHonorErrorResponse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read and parsed here on the OkHttp thread, so the main thread only
                // receives the finished object. A non-2xx status leaves it null, which leads to
                // the error callback.
                final RXHonorText honorText = response.isSuccessful() ? gson.fromJson(response.body().string(), RXHonorText.class) : null;
                // Closing before posting releases the connection back to the client's pool. The
                // lambda afterwards uses only the parsed value.
                response.close();
                mainHandler.post(() -> {
                    if (honorText != null) {
                        callback.onHonorSuccessResponse(honorText);
                    } else {
                        callback.onHonorErrorResponse();
                    }
                });
            }
        });
    }

    /**
     * The customer's contracts; the first one that is neither activated online nor at the post office is handed on.
     */
    @Override
    public void loadReexContratAndShowActivationPopIn(Context context, String email, String token, final ReexContractCallBack callback) {
        // Formatting with an empty contract number gives ".../contracts//". The regex strips every
        // trailing slash, leaving ".../contracts" as the list URL.
        Request request = new Request.Builder()
                .url(LPConfigProvider.get(context).getURL_BACKEND(context) + String.format(REEX_PATH, Uri.encode(email), "").replaceAll("/+$", ""))
                .header("Authorization", token)
                .get()
                .build();
        MainHttpClient.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // On a non-2xx status, or when the body parses to null, the method returns and the
                // callback is never called. A transport failure likewise posts nothing.
                final ReexContract[] contracts = response.isSuccessful() ? gson.fromJson(response.body().string(), ReexContract[].class) : null;
                response.close();
                if (contracts == null) return;
                for (final ReexContract contract : contracts) {
                    // The loop stops at the first contract with both activation flags false. Later
                    // matches are ignored, and if no contract matches, nothing is posted.
                    if (!contract.getOnlineActivation() && !contract.getBdpActivation()) {
                        mainHandler.post(() -> callback.onReexContractLoaded(contract));
                        return;
                    }
                }
            }
        });
    }

    /**
     * Adds the contract to the customer's current cart; a refused token (401) asks for a new login.
     */
    @Override
    public void addReexProductToCart(Context context, REEXModel model, String email, String contractType, String token, final AddToCartCallBack callback) {
        // The model is sent as the JSON body and the contract type as an encoded query parameter
        // on the cart URL.
        String url = Uri.parse(LPConfigProvider.get(context).getURL_BACKEND(context) + String.format(REEX_CART_PATH, Uri.encode(email))).buildUpon()
                .appendQueryParameter("contractType", contractType).build().toString();
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(gson.toJson(model), MediaType.parse("application/json; charset=utf-8")))
                .build();
        MainHttpClient.getInstance().getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onAddToCartErrorResponse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Read before close because the posted lambda runs after the response is gone.
                final int code = response.code();
                final OrderEntry entry = response.isSuccessful() ? gson.fromJson(response.body().string(), OrderEntry.class) : null;
                response.close();
                mainHandler.post(() -> {
                    // 401 is tested first, so a refused token always asks for a new login and
                    // never reaches the error branch.
                    if (code == 401) {
                        callback.onUserAuthentificationNeeded();
                    } else if (entry != null) {
                        callback.onAddToCartSuccessResponse(entry);
                    } else {
                        callback.onAddToCartErrorResponse();
                    }
                });
            }
        });
    }

    /**
     * Price and duration of a temporary contract for the dates chosen.
     */
    @Override
    public void getRxPriceForDateRang(Context context, String productCode, String startDate, String endDate, final PriceForDateRangCallBack callback) {
        // The product code is encoded as a path segment and the dates as query values, e.g.
        // .../reex/products/RX1/price?startDate=..&endDate=..
        String url = Uri.parse(root(context) + "products/" + Uri.encode(productCode) + "/price").buildUpon()
                .appendQueryParameter("startDate", startDate)
                .appendQueryParameter("endDate", endDate).build().toString();
        get(url, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onRxPriceForDateRangErrorResponse);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Success depends on the status alone, so a 2xx reply hands on whatever Gson
                // parsed.
                final boolean ok = response.isSuccessful();
                final Price price = ok ? gson.fromJson(response.body().string(), Price.class) : null;
                response.close();
                mainHandler.post(() -> {
                    if (ok) {
                        callback.onRxPriceForDateRangSuccessResponse(price);
                    } else {
                        callback.onRxPriceForDateRangErrorResponse();
                    }
                });
            }
        });
    }

    /**
     * The POST has no body. Only the status decides which callback runs.
     */
    @Override
    public void resendCodeActivation(Context context, String email, String contractNumber, String token, final ResendActivationCallBack callback) {
        post(url(context, email, contractNumber, "activation-code"), token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onResendCodeErrorResponse);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                response.close();
                mainHandler.post(() -> {
                    if (ok) {
                        callback.onResendCodeSuccessResponse();
                    } else {
                        callback.onResendCodeErrorResponse();
                    }
                });
            }
        });
    }

    @Override
    public void activationContratByCode(Context context, String email, String contractNumber, String activationCode, String token, final ActivateReexCallBack callback) {
        // The activation code travels as the "code" query parameter on
        // .../contracts/{number}/activation.
        String url = Uri.parse(url(context, email, contractNumber, "activation")).buildUpon()
                .appendQueryParameter("code", activationCode).build().toString();
        post(url, token, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainHandler.post(callback::onActivationErrorResponse);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final boolean ok = response.isSuccessful();
                response.close();
                // A non-2xx reply still calls the success callback, with false.
                // onActivationErrorResponse is kept for transport failures only.
                mainHandler.post(() -> callback.onActivationSuccessResponse(ok));
            }
        });
    }

    /**
     * Both the email and the contract number are encoded before being placed in the path, then the
     * action is appended after the trailing slash.
     */
    private static String url(Context context, String email, String contractNumber, String action) {
        return LPConfigProvider.get(context).getURL_BACKEND(context)
                + String.format(REEX_PATH, Uri.encode(email), Uri.encode(contractNumber)) + action;
    }

    private static String root(Context context) {
        return LPConfigProvider.get(context).getURL_BACKEND(context) + REEX_ROOT;
    }

    /**
     * Sends no Authorization header. Only the honor text and price calls use it.
     */
    private static void get(String url, Callback callback) {
        MainHttpClient.getInstance().getClient().newCall(new Request.Builder().url(url).get().build()).enqueue(callback);
    }

    /**
     * OkHttp requires a request body for POST, so an empty one with no media type is sent, which
     * means no Content-Type header.
     */
    private static void post(String url, String token, Callback callback) {
        Request request = new Request.Builder()
                .url(url)
                .header("Authorization", "Bearer " + token)
                .post(RequestBody.create(new byte[0], null))
                .build();
        MainHttpClient.getInstance().getClient().newCall(request).enqueue(callback);
    }
}
