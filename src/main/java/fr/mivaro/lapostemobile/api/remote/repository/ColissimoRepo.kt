/*
 * Wraps the Colissimo endpoints of one Retrofit service in repository calls, and nearly all of
 * them take the same path. Each suspend method optionally asks apiNetworkManager to set its
 * timeout, runs the request through getResponse with a service type and a message, and hands any
 * result whose status is not SUCCESS to handleException. It returns what handleException gives
 * back in that case. The base site id is read from getBaseSiteId on every call, and the two cart
 * calls also read cart and user ids from a new CartManager each time. The pickup-point search
 * alone skips this wrapping and returns the raw RxJava Single.
 */
package fr.mivaro.lapostemobile.api.remote.repository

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
import fr.mivaro.lapostemobile.api.remote.apiinterface.ColissimoApiInterface
import fr.mivaro.lapostemobile.api.remote.repository.cart.CartManager
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.api.utils.Status

import io.reactivex.Single

/**
 * apiNetworkManager, bffColisBaseUrl, getResponse, handleException and getBaseSiteId all come from
 * BaseRepo; the only state held here is the service field below.
 */
class ColissimoRepo : BaseRepo() {

    /**
     * Built once per repository instance against bffColisBaseUrl; the explicit cast throws
     * ClassCastException at construction if the returned service does not implement
     * ColissimoApiInterface.
     */
    private val apiInterfaceService: ColissimoApiInterface = apiNetworkManager.getRetrofitService(
        baseUrl = bffColisBaseUrl,
        apiService = ColissimoApiInterface::class.java
    ) as ColissimoApiInterface

    /**
     * Loads default settings over the Boutique service type, one of only three calls here that use
     * Boutique rather than Colis.
     */
    suspend fun getWsInitialSetting(timeOut: Boolean): ApiResult<DefaultInfo> {
        // When timeOut is false nothing here changes the manager, so whatever timeout it already
        // holds stays in effect for this request.
        if (timeOut) apiNetworkManager.setTimeOut()

        // The request is passed as a lambda, so it is only issued inside getResponse, after any
        // timeout change above.
        val res = getResponse(
            retrofitServiceType = ClientRetrofitServiceType.Boutique,
            apiCall = { apiInterfaceService.getWsInitialSetting(getBaseSiteId()) },
            errorMessage = "GET Initail Setting Error"
        )
        // A SUCCESS result is returned unchanged; every other status is turned into the result of
        // handleException, which must yield an ApiResult of the same type.
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Initail Setting Error")
        } else
            res
    }

    /**
     * Same flow as the initial settings, also on the Boutique service type.
     */
    suspend fun getDepartureCountries(timeOut: Boolean): ApiResult<CountryList> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Boutique,
                apiCall = { apiInterfaceService.getDepartureCountries(getBaseSiteId()) },
                errorMessage = "GET Departure Countries Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Departure Countries Error")
        } else
            res
    }

    /**
     * Same shape as getDepartureCountries but sent over the Colis service type.
     */
    suspend fun getArrivalCountries(timeOut: Boolean): ApiResult<CountryList> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getArrivalCountries(getBaseSiteId()) },
                errorMessage = "GET Departure Countries Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Arrival Countries Error")
        } else
            res
    }

    /**
     * Returns a plain String for one country; a null isoCode is forwarded as is, with no local
     * check.
     */
    suspend fun getMessageInfoPays(isoCode: String?, timeOut: Boolean): ApiResult<String> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getMessageInfoPays(getBaseSiteId(), isoCode) },
                errorMessage = "GET Departure Countries Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Message Pays Error")
        } else
            res
    }

    /**
     * isoCodeDc and isoCodeAc are forwarded in that order, the same order used by every later call
     * that takes both.
     */
    suspend fun getMaxWeight(timeOut: Boolean, isoCodeDc: String?, isoCodeAc: String?): ApiResult<MaxWeight> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getMaxWeight(getBaseSiteId(), isoCodeDc, isoCodeAc) },
                errorMessage = "GET Max Weight Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Max Weight Error")
        } else
            res
    }

    /**
     * weight is a non-null Int while the codes may be null; no range is checked here, so zero or
     * negative values reach the server unchanged.
     */
    suspend fun getFormatsList(timeOut: Boolean, isoCodeDc: String?, isoCodeAc: String?,
                               weight: Int
    ): ApiResult<FormatsColisList> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getFormatsList(getBaseSiteId(), isoCodeDc, isoCodeAc, weight) },
                errorMessage = "GET Formats Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Formats Error")
        } else
            res
    }

    /**
     * The whole request body is nullable and is forwarded without any validation, so building a
     * correct price request is the caller's job.
     */
    suspend fun getPriceFormat(timeOut: Boolean, body: BodyColiPrice?
    ): ApiResult<PriceFormatObject> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getPriceFormat(getBaseSiteId(), body) },
                errorMessage = "GET Price Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Price Error")
        } else
            res
    }

    /**
     * The postal code is checked only by the server; both arguments may be null and are sent
     * untouched.
     */
    suspend fun checkValidPostalCode(timeOut: Boolean, isoCode: String?, postalCode: String?
    ): ApiResult<ValidPostalCode> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.checkValidPostalCode(getBaseSiteId(), isoCode, postalCode) },
                errorMessage = "GET Formats Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Formats Error")
        } else
            res
    }

    /**
     * Takes the same arguments as getFormatsList plus format, which is inserted before weight in
     * the service call.
     */
    suspend fun getDepositModes(timeOut: Boolean, isoCodeDc: String?, isoCodeAc: String?, format: String?,
                                weight: Int
    ): ApiResult<DepositModeList> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getDepositModes(getBaseSiteId(), isoCodeDc, isoCodeAc, format, weight) },
                errorMessage = "GET Deposit Modes Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Deposit Modes Error")
        } else
            res
    }

    /**
     * Address parts go out as separate nullable strings in the order city, country, street number,
     * postal code.
     */
    suspend fun getMailboxEligibility(timeOut: Boolean, city: String?, country: String?,
                                streetNumber: String?, postalCode: String?
    ): ApiResult<MailboxEligibilityColis> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getMailboxEligibility(getBaseSiteId(), city, country, streetNumber, postalCode) },
                errorMessage = "GET Mailbox Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Mailbox Error")
        } else
            res
    }


    /**
     * Extends the getDepositModes arguments with depositMode, placed between the two codes and
     * format, with weight kept last.
     */
    suspend fun getDeliveryModes(timeOut: Boolean, isoCodeDc: String?, isoCodeAc: String?, depositMode: String?,
                                 format: String?, weight: Int
    ): ApiResult<DeliveryModeList> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getDeliveryModes(getBaseSiteId(), isoCodeDc, isoCodeAc, depositMode, format, weight) },
                errorMessage = "GET Delivery Modes Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Delivery Modes Error")
        } else
            res
    }

    /**
     * Not suspend: it neither touches the timeout nor goes through getResponse, so failures reach
     * whoever subscribes to the returned Single instead of passing through handleException.
     */
    fun getPointRetraitDeliveryColisByAddress(address: String,
                                              town: String,
                                              postalCode: String,
                                              countryIsoCode: String?
    ): Single<PickupStoreResponsePhoneix> {

        // The Single is returned as built by the interface, so no request is made until it is
        // subscribed to; countryIsoCode is the only nullable argument.
        return apiInterfaceService.getPointRetraitDeliveryNewApiColisByAddress(
            getBaseSiteId(),
            address,
            town,
            postalCode,
            countryIsoCode
        )
    }

    /**
     * deliveryMode, insuredValue, weight and isEco are forwarded in this exact order after the two
     * codes; insuredValue and weight are plain Ints with no range check here.
     */
    suspend fun getInsurance(timeOut: Boolean, isoCodeDc: String?, isoCodeAc: String?,
                             deliveryMode: String?, insuredValue: Int, weight: Int,
                             isEco: Boolean
    ): ApiResult<Insurance> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getInsurance(getBaseSiteId(), isoCodeDc, isoCodeAc, deliveryMode, insuredValue, weight, isEco) },
                errorMessage = "GET Insurance Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Insurance Error")
        } else
            res
    }

    /**
     * Asks the server whether the departure and arrival pair needs customs data; both codes may be
     * null.
     */
    suspend fun getEligibleCustoms(timeOut: Boolean, isoCodeDc: String?, isoCodeAc: String?
    ): ApiResult<EligibleCustoms> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.getEligibleCustoms(getBaseSiteId(), isoCodeDc, isoCodeAc) },
                errorMessage = "GET Eligible customs Error"
        )
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "GET Eligible customs Error")
        } else
            res
    }

    /**
     * Runs over the Boutique service type; a fresh CartManager is created for the cart id and
     * another for the user id, and the literal "BASIC" is sent before the body.
     */
    suspend fun addColissimoToCart(token: String?, timeOut: Boolean, body: ColissimoToAdd?
    ): ApiResult<CartModification> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Boutique,
                apiCall = { apiInterfaceService.addColissimoToCart(getBaseSiteId(), token, CartManager().getDefaultCartId(), CartManager().getDefaultUserId(), "BASIC", body) },
                errorMessage = "Add Colissimo To cart Error"
        )
        // Failures of the cart change come back through handleException like the lookups, so
        // callers see the same ApiResult shape for reads and writes.
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "Add Colissimo To cart Error")
        } else
            res
    }

    /**
     * Picks the cart entry to change by bundleUniqueId and, unlike addColissimoToCart, uses the
     * Colis service type and sends no "BASIC" argument.
     */
    suspend fun updateColissimoToCart(token: String?, timeOut: Boolean, bundleUniqueId: String?, body: ColissimoToAdd?
    ): ApiResult<CartModification> {
        if (timeOut) apiNetworkManager.setTimeOut()

        val res = getResponse(
                retrofitServiceType = ClientRetrofitServiceType.Colis,
                apiCall = { apiInterfaceService.updateColissimoToCart(getBaseSiteId(), token, CartManager().getDefaultCartId(), CartManager().getDefaultUserId(), bundleUniqueId, body) },
                errorMessage = "Update Colissimo To cart Error"
        )
        // As in every other suspend call here, only SUCCESS returns the raw result; any other
        // status yields the output of handleException with this message.
        return if (res.status != Status.SUCCESS) {
            handleException(res.error, "Update Colissimo To cart Error")
        } else
            res
    }
}
