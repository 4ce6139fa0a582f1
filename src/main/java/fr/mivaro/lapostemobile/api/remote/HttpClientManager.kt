/*
 * Builds Retrofit service proxies that all share one OkHttpClient, an RxJava2 call adapter and a
 * lenient Gson converter. getService picks a base URL from the ServiceName and builds a new
 * Retrofit on every call. getHybrisServiceTimeOut instead reuses one Retrofit, created when the
 * manager is constructed and bound to a fixed base URL.
 */
package fr.mivaro.lapostemobile.api.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import fr.mivaro.lapostemobile.api.manager.ServiceName
import fr.mivaro.lapostemobile.api.remote.repository.BaseRepo

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * By default this is the MainHttpClient singleton, so its timeouts, retry and Authorization
 * redaction apply unless a caller or subclass passes another client.
 */
open class HttpClientManager(
    private val okHttpClient: OkHttpClient = MainHttpClient.getClient()
) {
    private val retrofitHybrisTimeOut: Retrofit = getRetrofitHybrisServiceTimeOut()

    internal fun <T, C : Class<T>> getService(serviceName: ServiceName, serviceClass: C): T {
        val baseUrl = when (serviceName) {
            ServiceName.Phoenix -> {
                val apiAuthority = BaseRepo.bffBoutiqueBaseUrl
                "$apiAuthority/occ/v2/"
            }
            ServiceName.FCM -> {
                BaseRepo.fcmBaseUrl
            }
        }
        val retrofit = getRetrofitHybrisService(baseUrl)
        return retrofit.create(serviceClass)
    }

    private fun getRetrofitHybrisService(baseUrl: String): Retrofit {
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient)
            .build()
    }

    internal fun <T, C : Class<T>> getHybrisServiceTimeOut(serviceClass: C): T {
        return retrofitHybrisTimeOut.create(serviceClass)
    }

    private fun getRetrofitHybrisServiceTimeOut(): Retrofit {
        return Retrofit.Builder()
            .baseUrl("https://10.255.255.1")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient)
            .build()
    }

    private fun getGson(): Gson {
        // Lenient parsing accepts some malformed JSON that strict Gson would reject.
        return GsonBuilder().setLenient().create()
    }
}
