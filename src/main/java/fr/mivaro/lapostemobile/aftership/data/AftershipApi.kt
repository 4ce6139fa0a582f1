/*
 * Declares the Retrofit endpoints used to talk to AfterShip. Two POST calls send JSON bodies, one
 * to detect couriers and one to create a tracking. Two GET calls read one tracking by courier slug
 * and number, and read the courier list. Each call returns an RxJava Single that emits the parsed
 * body once or fails. The paths have no leading slash, so Retrofit appends them to the base URL's
 * path.
 */
package fr.mivaro.lapostemobile.aftership.data

import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestCreateTrackingEntity
import fr.mivaro.lapostemobile.aftership.data.model.AftershipRequestDetectCourierEntity
import fr.mivaro.lapostemobile.aftership.data.model.DetectCourierEntity
import fr.mivaro.lapostemobile.aftership.data.model.GetTrackingEntity

import io.reactivex.Single

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.QueryMap

interface AftershipApi {

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("couriers/detect")
    fun detectCourier(@Body requestCourier: AftershipRequestDetectCourierEntity): Single<DetectCourierEntity>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @POST("trackings")
    fun createTracking(@Body requestCourier: AftershipRequestCreateTrackingEntity): Single<GetTrackingEntity>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @GET("trackings/{slug}/{tracking_number}")
    fun getTracking(
        @Path("slug") slug: String,
        @Path("tracking_number") tracking_number: String,
        @QueryMap params: Map<String, String>? = null
    ): Single<GetTrackingEntity>

    @Headers("Accept: application/json", "Content-Type: application/json")
    @GET("couriers")
    fun getActivatedCouriers(): Single<DetectCourierEntity>
}
