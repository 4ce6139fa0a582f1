/*
 * Builds Retrofit service proxies for a Hybris backend, with both Retrofit instances sharing one
 * OkHttpClient, the RxJava2 call adapter and a plain Gson converter. getHybrisService resolves
 * endpoints against hybrisUrl plus /occ/v2/, while getHybrisServiceTimeOut aims at a non-routable
 * address. Each Retrofit is built once, when the manager is constructed.
 */
package com.calvitro.mobile.lib.commerce.framework.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

open class HybrisNetworkManager(private val hybrisUrl: String,
                                private val okHttpClient: OkHttpClient = MainHttpClient.client) {
    /**
     * Read once from the getter below, which would otherwise build a fresh Retrofit on every
     * access.
     */
    private val retrofitHybris: Retrofit = retrofitHybrisService
    private val retrofitHybrisTimeOut: Retrofit = retrofitHybrisServiceTimeOut

    /**
     * Creates a new proxy for the interface on each call, all backed by the same stored Retrofit.
     */
    internal fun <T> getHybrisService(serviceClass: Class<T>): T = retrofitHybris.create(serviceClass)

    private val retrofitHybrisService: Retrofit
        get() = Retrofit.Builder()
                .baseUrl("$hybrisUrl/occ/v2/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        gson))
                .client(okHttpClient)
                .build()


    internal fun <T> getHybrisServiceTimeOut(serviceClass: Class<T>): T = retrofitHybrisTimeOut.create(serviceClass)


    // Base URL is a non-routable address, so requests made through it time out.
    private val retrofitHybrisServiceTimeOut: Retrofit
        get() = Retrofit.Builder()
                .baseUrl("https://10.255.255.1")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(
                        gson))
                .client(okHttpClient)
                .build()

    /**
     * Default Gson with no custom adapters or naming policy, built anew on each read.
     */
    private val gson: Gson
        get() {
            val gsonBuilder = GsonBuilder()
            return gsonBuilder.create()
        }
}
