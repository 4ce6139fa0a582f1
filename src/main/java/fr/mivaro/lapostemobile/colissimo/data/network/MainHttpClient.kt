/*
 * Keeps a single OkHttpClient, built on first access of the object, that ColissimoNetworkManager
 * uses unless it is given another.
 */
package fr.mivaro.lapostemobile.colissimo.data.network

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object MainHttpClient {

    private const val DEFAULT_TIMEOUT_SECONDS = 60L

    // Headers carry the bearer token, so only request and response lines are logged
    private val logging: HttpLoggingInterceptor =   HttpLoggingInterceptor().apply { level = HttpLoggingInterceptor.Level.BASIC }

    /**
     * Connect and read wait up to 60 seconds, and failed connections are retried; the write
     * timeout keeps OkHttp's default.
     */
    private val okHttpClient: OkHttpClient =
        OkHttpClient.Builder()
            .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
            .retryOnConnectionFailure(true)
            .addInterceptor(logging)
            .build()

    /**
     * Returns the same instance on every call, so all callers share its connection pool.
     */
    fun getClient() = okHttpClient
}
