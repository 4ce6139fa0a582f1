/*
 * Adds a timeout interceptor to a copy of the shared client and caches one Retrofit per normalized
 * base URL. Repositories that share a manager reuse each Retrofit, and every Retrofit here uses
 * that one client, so one timeout switch applies to all of them.
 */
package fr.mivaro.lapostemobile.api.network

import com.google.gson.GsonBuilder
import fr.mivaro.lapostemobile.api.remote.MainHttpClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * One Retrofit per base address for the coroutine repositories, over the app's shared OkHttp client.
 * setTimeOut() shortens the connect and read limits of the calls made from then on.
 */
class ApiNetworkManager(baseClient: OkHttpClient = MainHttpClient.getClient()) {
    /**
     * Volatile so that the interceptor, which runs on OkHttp's threads, sees a setTimeOut() made
     * on another thread; null keeps the base client's limits.
     */
    @Volatile
    private var timeOutSeconds: Int? = null

    private val client: OkHttpClient = baseClient.newBuilder()
        .addInterceptor { chain ->
            val limit = timeOutSeconds
            if (limit == null) chain.proceed(chain.request())
            else chain.withConnectTimeout(limit, TimeUnit.SECONDS)
                .withReadTimeout(limit, TimeUnit.SECONDS)
                .proceed(chain.request())
        }
        .build()

    private val retrofits = ConcurrentHashMap<String, Retrofit>()

    fun setTimeOut() {
        timeOutSeconds = SHORT_TIMEOUT_SECONDS
    }

    fun getRetrofit(baseUrl: String): Retrofit {
        // Adding the slash lets "x" and "x/" share one cache entry, and Retrofit rejects a base
        // URL without it.
        val url = if (baseUrl.endsWith("/")) baseUrl else "$baseUrl/"
        // Under a race the builder may run twice, but the map keeps one Retrofit for the URL and
        // returns it.
        return retrofits.getOrPut(url) {
            Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setLenient().create()))
                .client(client)
                .build()
        }
    }

    fun <T> getRetrofitService(baseUrl: String, apiService: Class<T>): T =
        getRetrofit(baseUrl).create(apiService)

    companion object {
        const val SHORT_TIMEOUT_SECONDS = 5
    }
}
