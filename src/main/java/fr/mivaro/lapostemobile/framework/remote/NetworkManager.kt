package fr.mivaro.lapostemobile.framework.remote

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Configure un client Retrofit et y expose la création de Services typés
 *
 * @param baseUrl URL principal du service distant pour l'ensemble des endpoint du client Retrofit.
 * @property okHttpClient Client de connexion OKHttp utilisé pour les connexions Retrofit
 */
open class NetworkManager(baseUrl: String, private val okHttpClient: OkHttpClient = MainHttpClient.client) {

    /**
     * Client Retrofit principal
     */
    private val retrofit = createRetrofit(baseUrl)

    /**
     * Crée une interface Retrofit d'accès au Webservice.
     *
     * @param serviceClass Interface Retrofit à générer
     */
    internal fun <T, C : Class<T>> getService(serviceClass: C): T {
        // Each call builds a new proxy from the shared Retrofit instance and the OkHttp client it
        // was built with.
        return retrofit.create(serviceClass)
    }

    /**
     * Génère un client Retrofit que l'on peut utilser pour générer des interfaces de requête pour un service distant.
     *
     * @param baseUrl
     * @return Retrofit
     */
    private fun createRetrofit(baseUrl: String): Retrofit {
        // Retrofit throws IllegalArgumentException if baseUrl cannot be parsed or has a path not
        // ending in "/". Endpoint paths starting with "/" resolve from the host root and drop any
        // baseUrl path.
        return Retrofit.Builder()
            .baseUrl(baseUrl)
            .addCallAdapterFactory(
                RxJava2CallAdapterFactory.create()
            )
            .addConverterFactory(GsonConverterFactory.create(getGson()))
            .client(okHttpClient)
            .build()
    }

    /**
     * Retourne le Convertisseur utilisé pour la couche réseau.
     */
    private fun getGson(): Gson {
        // This is a default Gson with no adapters. Untyped JSON objects decode to maps of String,
        // Double and Boolean.
        return GsonBuilder()
            .create()
}

}
