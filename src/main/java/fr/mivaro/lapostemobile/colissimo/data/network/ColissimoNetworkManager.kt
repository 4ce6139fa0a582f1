/*
 * Builds one Retrofit instance from the given base URL and OkHttp client and exposes the
 * IColissimoRemoteService proxy it creates. Calls return RxJava 2 types, and request and response
 * bodies are converted with Gson.
 */
package fr.mivaro.lapostemobile.colissimo.data.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class ColissimoNetworkManager(private val url: String, private val okHttpClient: OkHttpClient = MainHttpClient.getClient()) {

    private val retrofit: Retrofit = getRetrofit()

    /**
     * Property initializers run top to bottom, so this line must stay below retrofit, which it
     * reads.
     */
    val apiClient: IColissimoRemoteService = retrofit.create(IColissimoRemoteService::class.java)

    /**
     * This property has no backing field, so every read builds a fresh default Gson; it is read
     * only once, while retrofit is built.
     */
    private val gson: Gson
        get() = GsonBuilder()
                .create()

    private fun getRetrofit(): Retrofit {
        return Retrofit.Builder()
                .baseUrl(url)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(okHttpClient)
                .build()
    }
}
