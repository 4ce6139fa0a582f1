/*
 * Builds a Retrofit client for LyraApi against a caller-given base URL, with RxJava 2 call
 * adapters, Gson conversion and the shared MainHttpClient.
 */
package fr.mivaro.mcommercelib.base.mngr.payment.framework.remote.service

import com.calvitro.mobile.lib.commerce.framework.remote.MainHttpClient

import fr.mivaro.mcommercelib.base.mngr.payment.framework.remote.apiinterfaces.LyraApi

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

object LyraService {

    /**
     * Builds a new Retrofit instance on every call. Retrofit rejects a base URL that does not end
     * with a slash.
     */
    fun paymentService(base_url: String): LyraApi = Retrofit.Builder()
        .baseUrl(base_url)
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .client(MainHttpClient.client)
        .build()
        .create(LyraApi::class.java)
}
