/*
 * Builds one Retrofit per NetworkManager on the shared OkHttp client and hands out service proxies
 * whose calls can return RxJava2 types, raw Strings or Gson-parsed objects.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.converter.scalars.ScalarsConverterFactory

open class NetworkManager(baseUrl: String, private val okHttpClient: OkHttpClient = MainHttpClient.getClient()) {

    private val retrofit: Retrofit = createRetrofit(baseUrl + "/occ/v2/")

    /**
     * Each call creates a new proxy over the same Retrofit.
     */
    internal fun <T, C : Class<T>> getService(serviceClass: C): T =
            retrofit.create(serviceClass)

    /**
     * Retrofit tries converters in the order added, so scalars must precede Gson, which would
     * otherwise claim String.
     */
    private fun createRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(ScalarsConverterFactory.create()) // Pour autoriser le type String (contenu de la réponse brute)
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient)
            .build()

    /**
     * Lenient parsing accepts JSON that strict mode would reject.
     */
    private fun getGson(): Gson = GsonBuilder()
            .setLenient()
            .create()
}
