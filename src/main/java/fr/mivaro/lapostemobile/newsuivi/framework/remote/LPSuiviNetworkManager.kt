/*
 * Builds Retrofit clients for the Okapi API, a push-notification API and the legacy Hybris back
 * end, all using Gson and the RxJava2 call adapter, and hands out typed service proxies from them.
 * The Okapi and push Retrofit instances are built once when the manager is constructed; the Hybris
 * one is rebuilt on each request for a service. The companion factory reads the Okapi base URL
 * from configuration and picks the HTTP client that every instance starts from.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import android.content.Context
import android.util.Log

import com.google.gson.Gson
import com.google.gson.GsonBuilder

import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.config.utilities.LPConfigHelper

import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The default client is evaluated only when a caller omits it; the companion factory passes one
 * explicitly.
 */
class LPSuiviNetworkManager(private val okApiUrl: String, private val amazonPushNotificationsUrl: String, private val okHttpClient : OkHttpClient = MainHttpClient.getClient()) {

    companion object {

        /**
         * The Context overload forwards here with no key, so okapikey stays null.
         */
        fun getRealNetworkManager(okapikey: OkapiKey? = null): LPSuiviNetworkManager {
            Log.d("TAG", "getRealNetworkManager: ${LPConfigHelper.isSuiviMockEnabled}")

            val okApiUrl = LPConfigProvider.get().okApiUrl
            // The push base URL is fixed here rather than read from configuration.
            val amazonPushUrl = "https://api.pushsuivi.example/"
            val okHttpClient = MainHttpClient.getClient(okapikey)
            return LPSuiviNetworkManager(okApiUrl, amazonPushUrl, okHttpClient)
        }

        /** Older form, used by LPSuiviService: the context is not needed any more. */
        fun getRealNetworkManager(ctx: Context): LPSuiviNetworkManager = getRealNetworkManager()
    }

    /**
     * Initialised in declaration order after the constructor values; this resolves to the
     * no-argument overload, since Kotlin prefers the candidate that needs no default values.
     */
    private val retrofitOkApi: Retrofit = getRetrofitOkApiService()
    private val retrofitAmazonPush: Retrofit = getRetrofitAmazonPushService()

    /**
     * Each call creates a new proxy, but all of them share this Retrofit instance and its client.
     */
    internal fun <T, C : Class<T>> getOkApiService(serviceClass: C): T {
        return retrofitOkApi.create(serviceClass)
    }

    /** eBoutique (Hybris) web services of the signed-in user, on the legacy back end. */
    internal fun <T, C : Class<T>> getHybrisService(serviceClass: C): T {
        // Built anew on every call; the trailing slash is appended because Retrofit rejects base
        // URLs whose path does not end in "/".
        return Retrofit.Builder()
            .baseUrl(LPConfigProvider.get().legacyBaseURL + "/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient)
            .build().create(serviceClass)
    }

    internal fun <T, C : Class<T>> getAmazonPushNotificationsService(serviceClass: C): T {
        return retrofitAmazonPush.create(serviceClass)
    }

    private fun getRetrofitOkApiService(okapiType: OkapiKey = OkapiKey.SSU): Retrofit {
        val retrofit = Retrofit.Builder()
            .baseUrl(okApiUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(MainHttpClient.getClient(okapiType))
            .build()
        return retrofit
    }



    private fun getRetrofitOkApiService(): Retrofit {
        val retrofit = Retrofit.Builder()
            .baseUrl("$okApiUrl/ssu-app/v1/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient.newBuilder()
                // Adds the configured Okapi key to every request
                .addInterceptor { chain ->
                val builder = chain.request().newBuilder()
                // The key is read from configuration on every request, so a changed value applies
                // to later calls.
                builder.addHeader("X-Okapi-Key", LPConfigProvider.get().okapiKey)
                chain.proceed(builder.build())
            }

                .build())
            .build()
        return retrofit
    }


    /**
     * Uses the injected client unchanged, without the Okapi key interceptor.
     */
    private fun getRetrofitAmazonPushService(): Retrofit {
        return Retrofit.Builder()
            .baseUrl(amazonPushNotificationsUrl)
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Creates a fresh default Gson with no custom adapters or naming policy, so JSON field names
     * must match entity property names or their annotations.
     */
    private fun getGson(): Gson {
        val gson = GsonBuilder()
            .create()
        return gson
    }

}
