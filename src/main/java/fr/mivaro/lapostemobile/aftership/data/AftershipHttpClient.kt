/*
 * Builds one shared OkHttp client for AfterShip calls, with five-second connect and read timeouts
 * and retries on connection failure. An interceptor adds the key header from
 * AftershipNetworkConstants to every outgoing request.
 */
package fr.mivaro.lapostemobile.aftership.data

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.logging.HttpLoggingInterceptor

object AftershipHttpClient {

    //Timeout
    private const val DEFAULT_TIMEOUT_SECONDS = 5L

    private val logging by lazy {
        HttpLoggingInterceptor()
    }

    /**
     * Runs after the lazy logging delegate is declared and before okHttpClient is built, so the
     * interceptor already has its level when it is added.
     */
    init {
        // NONE keeps request and response data out of the device log.
        logging.level = HttpLoggingInterceptor.Level.NONE
    }

    private val okHttpClient: OkHttpClient = OkHttpClient.Builder()
        .readTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .connectTimeout(DEFAULT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
        .retryOnConnectionFailure(true)
        .addInterceptor(logging)
        .addInterceptor { chain ->
            val newRequest: Request = chain.request().newBuilder()
                .addHeader(AftershipNetworkConstants.AFTERSHIP_API_KEY,
                    AftershipNetworkConstants.API_KEY)
                .build()
            // The header goes on a rebuilt copy of the request, and proceed sends that copy down
            // the chain.
            chain.proceed(newRequest)
        }
        .build()

    /**
     * Returns the same instance on each read, so all callers share its connection pool.
     */
    val client: OkHttpClient
        get() {
            return okHttpClient
        }
}
