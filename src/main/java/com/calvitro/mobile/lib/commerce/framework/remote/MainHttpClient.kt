/*
 * Single OkHttpClient shared process-wide, used by default by HybrisNetworkManager: 60-second read
 * and connect timeouts, retry on connection failure, and a silent logging interceptor.
 */
package com.calvitro.mobile.lib.commerce.framework.remote

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import java.util.concurrent.TimeUnit

object MainHttpClient {
    /**
     * Applied only to read and connect; write and call timeouts keep OkHttp defaults.
     */
    private const val DEFAULT_TIMEOUT_SECONDS = 60L
    private val logging: HttpLoggingInterceptor
    private val okHttpClient: OkHttpClient

    /**
     * Always returns the one client built in init.
     */
    val client: OkHttpClient
        get() = okHttpClient

    init {
        logging = HttpLoggingInterceptor()
        // Nothing is logged; the Authorization header value stays masked if the level is raised.
        logging.level = HttpLoggingInterceptor.Level.NONE
        logging.redactHeader(AUTHORIZATION_HEADER_KEY)
        okHttpClient = OkHttpClient.Builder()
                .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .connectTimeout(DEFAULT_TIMEOUT_SECONDS,TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .addInterceptor(logging)
                .build()
    }
}
