package fr.mivaro.lapostemobile.deliverycolissimo.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object MainHttpClient {

    private val client: OkHttpClient
    private const val DEFAULT_TIMEOUT_SECONDS = 60L

    private val logging = HttpLoggingInterceptor()

    init {
        // HEADERS logs the headers, not the request and response bodies.
        logging.level = HttpLoggingInterceptor.Level.HEADERS
        // Keep bearer tokens out of the HTTP logs
        logging.redactHeader(AUTHORIZATION_HEADER_KEY)

        // 60-second read and connect timeouts. After a connection failure, OkHttp may retry the
        // request.
        client = OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build()
    }

    fun getClient() = client

}
