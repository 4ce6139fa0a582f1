/*
 * Declares Retrofit GET calls that confirm a payment for an order. Each returns an RxJava Single
 * of the raw Response wrapping a PaymentResponse, so callers can read the HTTP status as well as
 * the body.
 */
package fr.mivaro.mcommercelib.base.mngr.payment.framework.remote.apiinterfaces

import fr.mivaro.mcommercelib.base.model.payment.PaymentResponse

import io.reactivex.Single

import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Path
import retrofit2.http.Query

interface LyraApi {

    /**
     * With encoded set, slashes in url stay path separators instead of being escaped; a null
     * orderId or header value is left out of the request.
     */
    @GET("{url}")
    @Deprecated(message = "Remove fun paymentConfirmation after merge 1.6.1 AppPro , 3.1.1 YOUPIX  ,7.5.4 AppPart in Origin/Develop")
    fun paymentConfirmation(@Path(value = "url", encoded = true) url:String,
                            @Header("Authorization") authorizationKey: String?,
                            @Query("orderId") orderId: String?): Single<Response<PaymentResponse>>

    @GET("{url}")
    @Deprecated(message = "Remove fun paymentConfirmationPro after merge 1.6.1 AppPro , 3.1.1 YOUPIX  ,7.5.4 AppPart in Origin/Develop")
    fun paymentConfirmationPro(@Path(value = "url", encoded = true) url:String,
                            @Header("Authorization") authorizationKey: String?,
                            @Header("baseSiteId") baseSiteId: String?,
                            @Query("orderId") orderId: String?): Single<Response<PaymentResponse>>



    /**
     * Same request shape as paymentConfirmationPro but not deprecated; it sends baseSiteId as a
     * header beside Authorization.
     */
    @GET("{url}")
    fun securityPaymentConfirmation(@Path(value = "url", encoded = true) url:String,
                            @Header("Authorization") authorizationKey: String?,
                            @Header("baseSiteId") baseSiteId: String?,
                            @Query("orderId") orderId: String?): Single<Response<PaymentResponse>>
}
