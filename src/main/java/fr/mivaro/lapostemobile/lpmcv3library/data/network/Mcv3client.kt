/*
 * Builds two Retrofit services for the account endpoints and wraps their calls. Each wrapper puts
 * the bearer prefix from string resources in front of the token. The first getInstance call
 * constructs the singleton, and its init fills the top-level mcv3api and
 * mcv3PrimaryPostalAddressapi, so neither may be used before that call. Later calls only replace
 * the stored context. Every method returns an unexecuted Call for the caller to enqueue or
 * execute.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network

import android.content.Context

import com.training.lpmcv3library.R

import fr.mivaro.lapostemobile.config.LPConfigProvider
import fr.mivaro.lapostemobile.lpmcv3library.data.network.api.Mcv3Api
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.PostalAddressModel
import fr.mivaro.lapostemobile.lpmcv3library.data.network.models.UserResponse
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Library

import java.util.concurrent.TimeUnit

import okhttp3.OkHttpClient

import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class Mcv3client {

    companion object {
        private var instance: Mcv3client? = null
        private lateinit var context: Context

        /**
         * Stores the given context on every call, even when the instance already exists, so
         * resource lookups use the most recent caller's context.
         */
        fun getInstance(context: Context): Mcv3client? {
            Mcv3client.context = context
            if (instance == null) {
                instance =
                    Mcv3client()
            }
            return instance
        }
    }

    init {
        // Each Retrofit instance builds its own OkHttpClient from this one builder, so both get
        // the 5-second connect timeout while the other timeouts keep OkHttp defaults.
        val httpClientBuilder = OkHttpClient.Builder().apply {
            connectTimeout(5L, TimeUnit.SECONDS)
        }

        val mcv3retrofit = Retrofit.Builder()
            .baseUrl(LPConfigProvider.get().baseUrlMcv3)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClientBuilder.build())
            .build()
        // This second service targets okApiUrl and serves only the primary postal address call,
        // while the first, on baseUrlMcv3, serves user info and logout.
        val mcv3retrofitprimary = Retrofit.Builder()
            .baseUrl(LPConfigProvider.get().okApiUrl)
            .addConverterFactory(GsonConverterFactory.create())
            .client(httpClientBuilder.build())
            .build()
        mcv3api = mcv3retrofit.create(Mcv3Api::class.java)
        mcv3PrimaryPostalAddressapi = mcv3retrofitprimary.create(Mcv3Api::class.java)
    }

    // Mcv3 API

    fun getUserInfos(accessToken: String?): Call<UserResponse> {
        // The header value is the bearer resource text, a space, then the token, so a token abc
        // ends the header with " abc".
        return mcv3api.getUserInfos(context.getString(R.string.bearer) + " " + accessToken)
    }

    /**
     * Unlike the other two wrappers, this one reads the bearer prefix through Mcv3Library.context,
     * and it also sends okapiKey from the config.
     */
    fun getPrimaryPostalAddress(accessToken: String, userId: String): Call<PostalAddressModel> {
        return mcv3PrimaryPostalAddressapi.getPrimaryPostalAddress(
            Mcv3Library.context
                .getString(R.string.bearer) + " " + accessToken,
            LPConfigProvider.get().okapiKey,
            userId
        )
    }

    /**
     * Goes through the first service and sends the client id and refresh token as form fields next
     * to the authorization header.
     */
    fun logout(accessToken: String?, clientId: String, refreshToken: String?): Call<Any> {
        return mcv3api.logout(
            context.getString(R.string.bearer) + " " + accessToken,
            clientId,
            refreshToken
        )
    }
}
