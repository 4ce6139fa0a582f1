/*
 * Builds one Retrofit instance per manager from a base URL, with RxJava2 call adapters, a default
 * Gson converter and, unless another is given, the shared MainHttpClient, then creates typed API
 * proxies from it.
 */
package fr.mivaro.lapostemobile.utils.retrofit

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class NetworkManager internal constructor(baseUrl: String, private val okHttpClient: OkHttpClient = MainHttpClient.client) {

    /**
     * Runs at construction, after the okHttpClient constructor property is set, so createRetrofit
     * can use it.
     */
    private val retrofit = createRetrofit(baseUrl)

    open fun <T, C : Class<T>> getApi(serviceClass : C) : T {
        return retrofit.create(serviceClass)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
                .baseUrl(baseUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(getGson()))
                .client(okHttpClient)
                .build()
    }

    private fun getGson(): Gson {
        return  GsonBuilder().create()
    }
}
