package fr.mivaro.lapostemobile.api.remote

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object MainHttpClient {
    private const val DEFAULT_TIMEOUT_SECONDS : Long = 60
    private val logging = HttpLoggingInterceptor()

    private val okHttpClient: OkHttpClient

    /**
     * BASIC level logs only request and response lines, never bodies. The Authorization header is
     * redacted, and the endpoints use that exact header name.
     */
    init {
        logging.level = HttpLoggingInterceptor.Level.BASIC
        // Keep bearer tokens out of the logs
        logging.redactHeader(AUTHORIZATION_HEADER_KEY)
        // One client for the whole process, with 60 s read and connect limits and retry on
        // connection failure.
        okHttpClient = OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .build()
    }

    fun getClient(): OkHttpClient {
        return okHttpClient
    }
}
