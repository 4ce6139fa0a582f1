package fr.mivaro.lapostemobile.utils.retrofit

import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

object MainHttpClient {

    private const val DEFAULT_TIMEOUT_SECONDS: Long = 5
    
    private val logging = HttpLoggingInterceptor()
    
    /**
     * Initializers run in declaration order, so the level is BASIC before the client below is
     * built.
     */
    init {
        logging.level = HttpLoggingInterceptor.Level.BASIC
    }

    /**
     * Connect and read each time out after five seconds.
     */
    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(logging)
        .build()

    val client : OkHttpClient
        get() = okHttpClient

}
