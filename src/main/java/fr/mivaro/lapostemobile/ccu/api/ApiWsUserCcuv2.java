package fr.mivaro.lapostemobile.ccu.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The customer account (CCU v2) web services LPBaseCcuManager calls: the user (read, update), the password, the
 * sign-out and the CCMU session. Each call runs on OkHttp's pool and answers on the main thread with the body text;
 * an HTTP error or a failed connection goes to onError.
 */
public class ApiWsUserCcuv2 {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient client;

    private static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(30, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    private static String bearer(final String token) {
        return token != null && token.startsWith("Bearer ") ? token : "Bearer " + token;
    }

    public void getUserInfo(final Context context, final String bearerToken, final String url, final ApiListenerCcuv2 listener) {
        enqueue(new Request.Builder().url(url).header("Authorization", bearer(bearerToken)).get().build(), listener);
    }

    public void updateUserInfo(final Context context, final String bearerToken, final String url, final String body, final ApiListenerCcuv2 listener) {
        enqueue(new Request.Builder().url(url).header("Authorization", bearer(bearerToken)).put(RequestBody.create(JSON, body)).build(), listener);
    }

    public void updateUserPassword(final Context context, final String bearerToken, final String url, final String body, final ApiListenerCcuv2 listener) {
        enqueue(new Request.Builder().url(url).header("Authorization", bearer(bearerToken)).put(RequestBody.create(JSON, body)).build(), listener);
    }

    /** Signs out: a success answers with an empty body. */
    public void LogoutUser(final Context context, final String bearerToken, final String url, final ApiListenerCcuv2 listener) {
        enqueue(new Request.Builder().url(url).header("Authorization", bearer(bearerToken)).post(RequestBody.create(JSON, "")).build(), listener);
    }

    /** Opens the CCMU session of the signed-in user on the CCMU host (the callers pass its URL); the answer holds id_session. */
    public void getCcmu(final Context context, final String accessToken, final String ccmuHost, final ApiListenerCcuv2 listener) {
        final String base = ccmuHost.endsWith("/") ? ccmuHost.substring(0, ccmuHost.length() - 1) : ccmuHost;
        enqueue(new Request.Builder().url(base + "/v2/ccmu/session").header("Authorization", bearer(accessToken)).get().build(), listener);
    }

    private static void enqueue(final Request request, final ApiListenerCcuv2 listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        client().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                main.post(() -> listener.onError(e.getMessage() != null ? e.getMessage() : e.toString()));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final int code = response.code();
                final String text;
                try (ResponseBody body = response.body()) {
                    text = body != null ? body.string() : "";
                }
                if (response.isSuccessful()) {
                    main.post(() -> listener.onResponse(text));
                } else {
                    main.post(() -> listener.onError(code + " " + text));
                }
            }
        });
    }
}
