/*
 * Supplies OkHttp clients with 5-second read and connect timeouts, connection retry and a logging
 * interceptor set to NONE. Given SSU, a client also gets an interceptor that puts the configured
 * Okapi key on every request. Passing null gives a plain client, while any other key throws.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import fr.mivaro.lapostemobile.config.LPConfigProvider

import java.util.concurrent.TimeUnit

import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

internal object MainHttpClient {

    private const val DEFAULT_TIMEOUT_SECONDS = 5L

    private val logging = HttpLoggingInterceptor()

    private val okHttpClient: OkHttpClient

    init {
        // NONE keeps tracking request and response data out of the device log.
        logging.level = HttpLoggingInterceptor.Level.NONE

        okHttpClient = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .build()
    }

    /**
     * Builds a new client on every call, with 5 s read and connect timeouts and no logging, plus
     * the key header when okApiKey is SSU.
     */
    fun getClient(okApiKey: OkapiKey? = null): OkHttpClient {
        var client = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .build()

        // The extra client shares the first client's pool and dispatcher, and the key interceptor
        // runs after logging.
        getOkapiInterceptor(okApiKey)?.let {
            client = client.newBuilder().addInterceptor(it).build()
        }

        return client
    }

    /**
     * getClient always passes its argument, so this default is never used from there; FCM reaches
     * the else branch.
     */
    private fun getOkapiInterceptor(
        okApiKey: OkapiKey? = OkapiKey.SSU
    ): Interceptor? {
        return when (okApiKey) {
            OkapiKey.SSU -> {
                // The key is read when the interceptor is created, so clients built earlier keep
                // the old value after a config change.
                val x_okapi_key = LPConfigProvider.get().okapiKey
                Interceptor { chain ->
                    val original: Request = chain.request()
                    // addHeader appends, so a request that already has this header ends up sending
                    // two values.
                    val newRequest: Request = original.newBuilder()
                        .addHeader("X-Okapi-Key", x_okapi_key)
                        .build()
                    chain.proceed(newRequest)
                }
            }

            null -> null
            else -> throw IllegalArgumentException("okapi type $okApiKey not allowed")
        }
    }
}
