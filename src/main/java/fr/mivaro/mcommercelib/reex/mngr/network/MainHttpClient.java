package fr.mivaro.mcommercelib.reex.mngr.network;

import okhttp3.OkHttpClient;

/**
 * The one OkHttp client of the older shop library; callers derive their own time-outs from it with
 * newBuilder(), which keeps its connection pool.
 */
public class MainHttpClient {

    private static MainHttpClient instance;

    private final OkHttpClient client = new OkHttpClient();

    public static synchronized MainHttpClient getInstance() {
        if (instance == null) {
            instance = new MainHttpClient();
        }
        return instance;
    }

    public OkHttpClient getClient() {
        return client;
    }
}
