/*
 * Builds the two Retrofit services used by the rest of the graph. TrackingRemote uses the
 * configured API URL with a fixed version path, a Gson converter and an OkHttp client with a
 * logging interceptor. PlacesApi uses the Google Maps host, Gson and an RxJava2 call adapter.
 */
package fr.mivaro.lapostemobile.lrmobile.di

import com.google.gson.GsonBuilder
import com.jakewharton.retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory

import dagger.Module
import dagger.Provides

import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemote
import fr.mivaro.lapostemobile.utils.places.PlacesApi

import javax.inject.Singleton

import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object NetworkModule {

    @Singleton
    @Provides
    fun provideTrackingRemote(): TrackingRemote {
        // The base URL ends in a slash, so the relative path "shipments" resolves to the API URL
        // followed by /ssu-app/v1/shipments. No call adapter is added because TrackingRemote's
        // methods are suspend functions, which Retrofit handles itself.
        return Retrofit.Builder()
            .baseUrl(LPConfigProvider.get().okApiUrl + "/ssu-app/v1/")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .client(
                OkHttpClient.Builder()
                    .addInterceptor(HttpLoggingInterceptor())
                    .build()
            )
            .build()
            .create(TrackingRemote::class.java)
    }

    @Singleton
    @Provides
    fun providePlacesApi(): PlacesApi {
        // The RxJava2 adapter lets PlacesApi methods return RxJava2 types; without it those
        // methods fail when Retrofit creates them.
        return Retrofit.Builder()
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .baseUrl("https://maps.googleapis.com")
            .addConverterFactory(GsonConverterFactory.create(GsonBuilder().create()))
            .build()
            .create(PlacesApi::class.java)
    }

}
