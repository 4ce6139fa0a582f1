/*
 * Declares a single GraphQL POST that fetches order history, with the request object as the JSON
 * body.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.order.fcm.FCMOrderHistoryList
import fr.mivaro.lapostemobile.api.utils.GraphQlRequest
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST

interface FCMApiInterface {

    /**
     * The leading slash makes the path absolute, so Retrofit keeps only the host of the base URL.
     * Kotlin callers may omit okapiAppName.
     */
    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("/vision-360-api-externe/v1/graphql")
    fun getFCMOrdersNG(
        @Header("x-okapi-app-name") okapiAppName: String = "laposte_app_part",
        @Header("X-Okapi-Key") apiKey: String,
        @Header("x-auth-token") token: String,
        @Body body: GraphQlRequest
    ): Single<Response<FCMOrderHistoryList>>

}
