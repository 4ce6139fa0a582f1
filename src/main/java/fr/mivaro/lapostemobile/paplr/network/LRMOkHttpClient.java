/*
 * Builds one OkHttpClient lazily on the first getInstance() call, and getClient() hands that same
 * client to every caller, so all of them share its timeouts, retry setting and logging.
 */
package fr.mivaro.lapostemobile.paplr.network;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Holds the one OkHttpClient that the PAPLR tracking calls share (same pattern as
 * rocs2.network.RC2OkHttpClient, without a context: LRMONetWorkFactory calls getInstance()).
 */
public class LRMOkHttpClient {

    private static final int DEFAULT_TIMEOUT_SECONDS = 30;
    private static LRMOkHttpClient sInstance;
    private final OkHttpClient okHttpClient;

    /**
     * Synchronized, so two threads calling at once cannot both see null and create two instances.
     */
    public static synchronized LRMOkHttpClient getInstance() {
        if (sInstance == null) {
            sInstance = new LRMOkHttpClient();
        }
        return sInstance;
    }

    private LRMOkHttpClient() {
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
        // HEADERS logs request and response lines with their headers, but not bodies.
        logging.setLevel(HttpLoggingInterceptor.Level.HEADERS);
        okHttpClient = new OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build();
    }

    public OkHttpClient getClient() {
        return okHttpClient;
    }
}
