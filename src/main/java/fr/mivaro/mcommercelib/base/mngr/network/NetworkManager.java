package fr.mivaro.mcommercelib.base.mngr.network;

import fr.mivaro.mcommercelib.base.mngr.address.network.MascadiaNetWorkManager;
import fr.mivaro.mcommercelib.reex.mngr.network.MainHttpClient;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking HTTP helper: must run off the main thread.
 */
public class NetworkManager {

    /**
     * Body of a GET on url, or null when the call fails or the status is not 2xx.
     */
    public static String getUrlContent(String url) {
        OkHttpClient client = MainHttpClient.getInstance().getClient().newBuilder()
                .readTimeout(MascadiaNetWorkManager.GET_URL_CONTENT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .connectTimeout(MascadiaNetWorkManager.GET_URL_CONTENT_TIMEOUT_MILLIS, TimeUnit.MILLISECONDS)
                .build();
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            return response.isSuccessful() && response.body() != null ? response.body().string() : null;
        } catch (IOException | IllegalArgumentException e) {
            return null;
        }
    }
}
