/*
 * Koin module for the networking stack: a single OkHttpClient is shared by Retrofit instances
 * using RxJava2 call adapters and Gson conversion, and PlacesApi is created from its own Retrofit
 * with a separate base URL.
 */
package fr.mivaro.lapostemobile.di

import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import fr.mivaro.lapostemobile.features.places.PlacesApi
import okhttp3.OkHttpClient
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

val networkModule = module {
    single { provideOkHttpClient() }
    single { provideRetrofit(get(), "https://pokeapi.co/api/v2/") }
    // Calls provideRetrofit directly rather than get(), so this Retrofit is not the registered
    // Retrofit singleton.
    single { providePlacesService(provideRetrofit(get(), "https://maps.googleapis.com")) }
}


private fun provideOkHttpClient(): OkHttpClient {

    val builder = OkHttpClient.Builder()

    return builder.build()
}


private fun provideRetrofit(
    okHttpClient: OkHttpClient,
    baseUrlServer: String
): Retrofit {
    return Retrofit.Builder()
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .baseUrl(baseUrlServer)
        .client(okHttpClient)
        .build()
}

private fun providePlacesService(retrofit: Retrofit): PlacesApi {
    return retrofit.create(PlacesApi::class.java)
}
