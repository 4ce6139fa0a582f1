/*
 * Builds one Retrofit instance per manager over the given OkHttpClient and creates API interfaces
 * from it. API calls return RxJava 2 types. Response bodies are converted by the scalars converter
 * or by a lenient Gson.
 */
package fr.mivaro.lapostemobile.sercadia.data.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class NetworkManager(baseUrl: String, private val okHttpClient: OkHttpClient = MainHttpClient().client) {

    private val retrofit: Retrofit

    init {
        retrofit = createRetrofit(baseUrl)
    }

    /**
     * Retrofit.create returns a new proxy that implements serviceClass on each call.
     */
    internal fun <T, C : Class<T>> getService(serviceClass: C): T {
        return retrofit.create(serviceClass)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder().baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClient)
            .build()
    }

    /**
     * This property has no backing field, so createRetrofit can read it from init. It builds a
     * lenient Gson, which accepts malformed JSON such as unquoted names.
     */
    private val gson: Gson
        get() {
        return GsonBuilder()
                .setLenient()
                .create()
        }

}
