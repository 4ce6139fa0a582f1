/*
 * Builds a Retrofit implementation of an annotated interface such as RC2Service for a given base
 * URL. It reuses the shared OkHttp client from RC2OkHttpClient, adapts calls to RxJava 2 types and
 * parses bodies with a lenient Gson converter.
 */
package fr.mivaro.lapostemobile.rocs2.network.service;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.mivaro.lapostemobile.rocs2.network.RC2OkHttpClient;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RC2MainServiceFactory {

    public static <T> T createRetrofitService(final Class<T> clazz, final String apiUrl, Context context) {
        OkHttpClient client = RC2OkHttpClient.getInstance(context).getClient();
        // Lenient mode lets Gson accept slightly malformed JSON from the server instead of failing
        // the whole call.
        Gson gson = new GsonBuilder()
                .setLenient()
                .create();

        final Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(apiUrl)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .client(client)
                .build();

        return retrofit.create(clazz);
    }

}
