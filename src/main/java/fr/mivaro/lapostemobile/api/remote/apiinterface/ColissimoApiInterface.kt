/*
 * Declares the Retrofit endpoints for a parcel-shipping flow under one base site. They cover
 * reference lookups about countries, customs, weights, postal codes, formats, modes, insurance and
 * pickup points, a priced quote, and adding or updating the parcel in a user's cart. The filters
 * build up step by step: formats take countries and weight, deposit modes add a format, delivery
 * modes add a deposit mode, and insurance adds a delivery mode. Most methods are suspend functions
 * returning Response, so an HTTP error status arrives as an unsuccessful Response and only
 * transport failures throw. baseSiteId is always inserted without percent-encoding.
 */
package fr.mivaro.lapostemobile.api.remote.apiinterface

import fr.mivaro.lapostemobile.api.data.colissimo.BodyColiPrice
import fr.mivaro.lapostemobile.api.data.colissimo.ColissimoToAdd
import fr.mivaro.lapostemobile.api.data.colissimo.CountryList
import fr.mivaro.lapostemobile.api.data.colissimo.DefaultInfo
import fr.mivaro.lapostemobile.api.data.colissimo.DeliveryModeList
import fr.mivaro.lapostemobile.api.data.colissimo.DepositModeList
import fr.mivaro.lapostemobile.api.data.colissimo.EligibleCustoms
import fr.mivaro.lapostemobile.api.data.colissimo.FormatsColisList
import fr.mivaro.lapostemobile.api.data.colissimo.Insurance
import fr.mivaro.lapostemobile.api.data.colissimo.MailboxEligibilityColis
import fr.mivaro.lapostemobile.api.data.colissimo.MaxWeight
import fr.mivaro.lapostemobile.api.data.colissimo.PriceFormatObject
import fr.mivaro.lapostemobile.api.data.colissimo.ValidPostalCode
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.DCResponsePRPhoneix as PickupStoreResponsePhoneix
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

interface ColissimoApiInterface {

   @GET("{baseSiteId}/e-service/colis/arrival-countries")
   suspend fun getArrivalCountries(@Path(value = "baseSiteId", encoded = true) baseSiteId: String):
           Response<CountryList>

    /**
     * Both country codes are nullable, and Retrofit leaves a query parameter out of the URL when
     * its value is null. With encoded = true, Retrofit does not percent-encode the values, so the
     * caller must pass text already in URL form; the same holds for every encoded query below.
     */
    @GET("{baseSiteId}/e-service/colis/cn23/check")
    suspend fun getEligibleCustoms(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                      @Query(value = "departureCountry", encoded = true) isoCodeDc: String?,
                      @Query(value = "arrivalCountry", encoded = true) isoCodeAc: String?):
            Response<EligibleCustoms>

    /**
     * Uses the same CountryList response type as getArrivalCountries.
     */
    @GET("{baseSiteId}/e-service/colis/departure-countries")
    suspend fun getDepartureCountries(@Path(value = "baseSiteId", encoded = true) baseSiteId: String):
            Response<CountryList>

    @GET("{baseSiteId}/e-service/colis/max-weight")
    suspend fun getMaxWeight(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                             @Query(value = "departureCountry", encoded = true) isoCodeDc: String?,
                             @Query(value = "arrivalCountry", encoded = true) isoCodeAc: String?):
            Response<MaxWeight>

    /**
     * The postal code is sent as given, so characters reserved in a query must be escaped by the
     * caller or the server reads a different value.
     */
    @GET("{baseSiteId}/e-service/colis/check/international-postal-code")
    suspend fun checkValidPostalCode(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                     @Query(value = "isoCode", encoded = true) countryIsoCode: String?,
                                     @Query(value = "postalCode", encoded = true) postalCode: String?):
            Response<ValidPostalCode>

    /**
     * Not a suspend function: the request runs only when the Single is subscribed. The body is not
     * wrapped in Response, so a non-2xx status makes the Single fail with an error instead of
     * emitting a value. Any null address part is omitted from the query.
     */
    @GET("{baseSiteId}/e-service/colis/pickup-stores")
    fun getPointRetraitDeliveryNewApiColisByAddress(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                                    @Query("address", encoded = true) address: String?,
                                                    @Query("town", encoded = true) town: String?,
                                                    @Query("postalCode", encoded = true) postalCode: String?,
                                                    @Query("countryIsoCode", encoded = true) countryIsoCode: String?): Single<PickupStoreResponsePhoneix>

    /**
     * weight is a non-null Int and is always sent, e.g. weight=500, while a null format or country
     * code drops that parameter.
     */
    @GET("{baseSiteId}/e-service/colis/deposit-modes")
    suspend fun getDepositModes(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                @Query("departureCountry", encoded = true) isoCodeDc: String?,
                                @Query("arrivalCountry", encoded = true) isoCodeAc: String?,
                                @Query("format", encoded = true) format: String?,
                                @Query("weight", encoded = true) weight: Int):
            Response<DepositModeList>

    /**
     * Takes the same filters as getDepositModes plus depositMode; Retrofit writes the query
     * parameters in declaration order.
     */
    @GET("{baseSiteId}/e-service/colis/delivery-modes")
    suspend fun getDeliveryModes(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                 @Query("departureCountry", encoded = true) isoCodeDc: String?,
                                 @Query("arrivalCountry", encoded = true) isoCodeAc: String?,
                                 @Query("depositMode", encoded = true) depositMode: String?,
                                 @Query("format", encoded = true) format: String?,
                                 @Query("weight", encoded = true) weight: Int):
            Response<DeliveryModeList>

    @GET("{baseSiteId}/e-service/colis/formats")
    suspend fun getFormatsList(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                               @Query(value = "departureCountry", encoded = true) isoCodeDc: String?,
                               @Query(value = "arrivalCountry", encoded = true) isoCodeAc: String?,
                               @Query(value = "weight", encoded = true) weight: Int):
            Response<FormatsColisList>

    /**
     * Filters by address fields rather than departure and arrival codes; null fields are omitted.
     */
    @GET("{baseSiteId}/e-service/colis/mailbox-eligibility")
    suspend fun getMailboxEligibility(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                      @Query(value = "city", encoded = true) city: String?,
                                      @Query(value = "country", encoded = true) country: String?,
                                      @Query(value = "line2", encoded = true) line2: String?,
                                      @Query(value = "postalCode", encoded = true) postalCode: String?):
            Response<MailboxEligibilityColis>

    /**
     * insuredValue and weight are always present, so a zero is sent as 0 rather than dropped.
     * isEco is written through toString as true or false.
     */
    @GET("{baseSiteId}/e-service/colis/insurance")
    suspend fun getInsurance(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                             @Query(value = "departureCountry", encoded = true) isoCodeDc: String?,
                             @Query(value = "arrivalCountry", encoded = true) isoCodeAc: String?,
                             @Query(value = "deliveryMode", encoded = true) deliveryMode: String?,
                             @Query(value = "insuredValue", encoded = true) insuredValue: Int,
                             @Query(value = "weight", encoded = true) weight: Int,
                             @Query(value = "eco", encoded = true) isEco: Boolean):
            Response<Insurance>

    /**
     * The body is serialized by the configured converter. A null body makes Retrofit throw
     * IllegalArgumentException before anything is sent.
     */
    @POST("{baseSiteId}/e-service/colis/price")
    suspend fun getPriceFormat(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                  @Body body: BodyColiPrice?):
            Response<PriceFormatObject>

    /**
     * Same URL as getWsInitialSetting1 below; this variant suspends and returns the Response
     * directly.
     */
    @GET("{baseSiteId}/e-service/colis/initial-configuration")
   suspend fun getWsInitialSetting(@Path(value = "baseSiteId", encoded = true) baseSiteId: String):
           Response<DefaultInfo>

    /**
     * Returns Single<Response>, so a non-2xx status is still emitted as a value and only a network
     * failure errors the Single.
     */
    @GET("{baseSiteId}/e-service/colis/initial-configuration")
    fun getWsInitialSetting1(@Path(value = "baseSiteId", encoded = true) baseSiteId: String): Single<Response<DefaultInfo>>


    /**
     * A path segment cannot be omitted, so a null isoCode makes Retrofit throw
     * IllegalArgumentException when the request is built.
     */
    @GET("{baseSiteId}/e-service/colis/message/{isoCode}")
   suspend fun getMessageInfoPays(@Path(value = "baseSiteId", encoded = true) baseSiteId: String,
                                    @Path(value = "isoCode", encoded = true) isoCode: String?):
            Response<String>

   /**
    * A null token leaves the Authorization header off, and a null fields drops the query. Retrofit
    * binds cartId and userId by name, so their parameter order does not matter. Because they are
    * not marked encoded, Retrofit percent-encodes them, and a slash stays inside one segment.
    */
   @POST("{baseSiteId}/e-service/colis/users/{userId}/carts/{cartId}")
   suspend fun addColissimoToCart(@Path("baseSiteId", encoded = true) baseSiteId: String,
                                  @Header("Authorization") token: String?,
                                  @Path("cartId") cartId: String?,
                                  @Path("userId") userId: String?,
                                  @Query("fields") fields: String?,
                                  @Body body: ColissimoToAdd?):
            Response<CartModification>

    /**
     * Uses PUT with the same body type as addColissimoToCart and names the bundle to replace
     * through colisBundleId. It sends no fields query.
     */
    @PUT("{baseSiteId}/e-service/colis/users/{userId}/carts/{cartId}/update/{colisBundleId}")
   suspend fun updateColissimoToCart(@Path("baseSiteId", encoded = true) baseSiteId: String,
                                     @Header("Authorization") token: String?,
                                     @Path("cartId") cartId: String?,
                                     @Path("userId") userId: String?,
                                     @Path("colisBundleId") colisBundleId: String?,
                                     @Body body: ColissimoToAdd?):
            Response<CartModification>

}
