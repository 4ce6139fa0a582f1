/*
 * Builds one Retrofit instance for a base URL, with an RxJava2 call adapter and the given
 * OkHttpClient, and creates service implementations from it.
 */
package fr.mivaro.lapostemobile.localisateur.framework.remote.xml

import fr.mivaro.lapostemobile.framework.remote.MainHttpClient

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

open class XmlNetworkManager(
    baseUrl: String,
    private val okHttpClient: OkHttpClient = MainHttpClient.client,
    ) {

    /**
     * Declared after the constructor property, so okHttpClient is already set when createRetrofit
     * runs.
     */
    private val retrofit = createRetrofit(baseUrl)

    internal open fun <T, C : Class<T>> getService(serviceClass: C): T {
        return retrofit.create(serviceClass)
    }

    private fun createRetrofit(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .client(okHttpClient)
            .build()
    }
}
