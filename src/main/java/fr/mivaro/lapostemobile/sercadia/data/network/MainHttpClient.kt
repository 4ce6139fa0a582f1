/*
 * Builds one OkHttpClient with 60-second read and connect timeouts and retry on connection
 * failure. A header-level logging interceptor masks the Authorization and API_KEY values.
 */
package fr.mivaro.lapostemobile.sercadia.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

class MainHttpClient {

    private val okHttpClient: OkHttpClient

    private val logging: HttpLoggingInterceptor = HttpLoggingInterceptor()

    init {
        // HEADERS logs every header, so any new credential header needs its own
        // redactHeader call.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Keep credentials out of the HTTP logs
        logging.redactHeader(AUTHORIZATION_HEADER_KEY)
        // SercadiaApi sends tokens in API_KEY as well as Authorization, so both header names must
        // be redacted.
        logging.redactHeader(API_KEY)

        // Only the read and connect timeouts are set here, and the write timeout keeps OkHttp's
        // default.
        okHttpClient = OkHttpClient.Builder()
            .readTimeout(
                DEFAULT_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            )
            .connectTimeout(
                DEFAULT_TIMEOUT_SECONDS,
                TimeUnit.SECONDS
            )
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .build()

    }

    /**
     * Each MainHttpClient has its own client, and NetworkManager's default argument creates a new
     * MainHttpClient per manager.
     */
    val client: OkHttpClient
        get() = okHttpClient

    companion object {
        private const val DEFAULT_TIMEOUT_SECONDS = 60L
    }

}
