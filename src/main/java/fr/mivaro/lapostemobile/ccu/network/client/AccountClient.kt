/*
 * Creates Retrofit service proxies over the shared MainHttpClient, with Gson converting JSON
 * bodies. The Retrofit instance is built on the first call and cached in this object. Later calls
 * reuse the first endPoint as base URL, whatever they pass.
 */
package fr.mivaro.lapostemobile.ccu.network.client

import fr.mivaro.mcommercelib.reex.mngr.network.MainHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

object AccountClient {
    private var retrofit: Retrofit? = null
    fun <T> getClient(
        endPoint: String,
        clazz: Class<T>
    ): T {
        if (retrofit == null) {
            val logging = HttpLoggingInterceptor()
            logging.level = HttpLoggingInterceptor.Level.BODY
            //Creating the client
            val httpClient = MainHttpClient.getInstance().client
            retrofit = Retrofit.Builder()
                .client(httpClient)
                .baseUrl(endPoint)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }
        return retrofit!!.create(clazz)
    }
}
