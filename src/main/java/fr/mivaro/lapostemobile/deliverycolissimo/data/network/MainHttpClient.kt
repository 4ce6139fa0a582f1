package fr.mivaro.lapostemobile.deliverycolissimo.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object MainHttpClient {

    private val client: OkHttpClient
    private const val DEFAULT_TIMEOUT_SECONDS = 60L

    private val logging = HttpLoggingInterceptor()

    init {
        // BODY logs full request and response bodies, not just headers.
        logging.level = HttpLoggingInterceptor.Level.BODY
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
