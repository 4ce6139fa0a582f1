/*
 * Implements the shipment-tracking repository over the Retrofit suivi service, turning each call
 * into an RxJava subscription whose outcome is pushed into a SingleObserver supplied by the
 * caller. Signed-in calls go through the Hybris service with the ccuToken as bearer, while the
 * anonymous single-shipment lookup goes through the OkApi service with a JWT that is fetched once
 * and cached in JwtTokenHolder. Each request subscribes on subscribeScheduler, delivers on
 * observeScheduler and registers its Disposable in one CompositeDisposable that clean() disposes.
 * Failed lookup responses become user-facing text through the top-level and companion error-body
 * helpers.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import android.content.Context
import android.util.Log
import com.google.gson.JsonParser
import fr.mivaro.lapostemobile.newsuivi.data.repository.JwtTokenHolder
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.JwtTokenEntityToJwtTokenMapper
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.ShipmentEntityToShipmentMapper
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.ShipmentToRequestShipmentEntityMapper
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.TrackingShipmentListEntityToShipmentsMapper
import fr.mivaro.lapostemobile.newsuivi.domain.model.JwtToken
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingShipmentListEntity
import io.reactivex.Completable
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import retrofit2.Response

/**
 * Pulls the numeric returnCode out of a raw JSON error body by slicing the string rather than
 * parsing it, and returns 0 when the body does not fit. Example: { "returnCode": 104,
 * "returnMessage": "x" } loses all whitespace, drops the {"returnCode": prefix to leave
 * 104,"returnMessage":"x"}, and the text before the first comma gives 104. {"returnCode":404}
 * becomes 404}, and the text before the brace gives 404.
 */
fun parseErrorCodeFromRawErrorBody(errorBody: String): Int {
    var errorCode: Int

    try {
        val cleanedErrorBody = errorBody
            .replace(Regex("\\s"), "")
            .removePrefix("{\"returnCode\":")

        // The code must be the first key. When a returnMessage follows, the code ends at the first
        // comma; otherwise it ends at the closing brace.
        errorCode = if (cleanedErrorBody.contains("returnMessage")) {
            val indexOfFirstCommaAfterErrorCode = cleanedErrorBody.indexOf(',')
            val errorCodeSubString = cleanedErrorBody.substring(0, indexOfFirstCommaAfterErrorCode)
            errorCodeSubString.toInt()
        } else {
            val indexOfFirstCurlyBraceAfterErrorCode = cleanedErrorBody.indexOf('}')
            val errorCodeSubString = cleanedErrorBody.substring(0, indexOfFirstCurlyBraceAfterErrorCode)
            errorCodeSubString.toInt()
        }
    } catch (e: Exception) {
        // A missing prefix, a missing comma or brace (indexOf returns -1 and substring throws) or
        // a non-numeric code all end here as 0, which getErrorMessageFromCodeOrBody keeps as the
        // default message.
        errorCode = 0
    }
    return errorCode
}








class LPSuiviService @JvmOverloads constructor(
    private var ccuToken: String,
    ctx: Context,
    private val netManager: LPSuiviNetworkManager = LPSuiviNetworkManager.getRealNetworkManager(ctx),
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : SuiviRepository {
    /**
     * Collects every subscription this service starts. Once it is disposed, RxJava disposes
     * anything added later at once, so requests issued after clean() are cancelled without calling
     * their observers.
     */
    private val compositeDisposable: CompositeDisposable =
        CompositeDisposable()
    private val tag: String = javaClass.simpleName

    override fun getShipment(
        customerId: String?,
        shipmentNumber: String,
        isUserConnected: Boolean,
        singleObserver: SingleObserver<Shipment>
    ) {
        if (isUserConnected.not()) {
            val suiviService: ISuiviRemoteService =
                netManager.getOkApiService(ISuiviRemoteService::class.java)
            // With no cached JWT, a token request runs first and the lookup starts from its
            // onSuccess, so the two calls are chained. A token failure is forwarded to the
            // caller's observer and no lookup is made. onSubscribe stays empty because getJwtToken
            // already registers its own Disposable.
            if (JwtTokenHolder.token == null) {
                getJwtToken(object : SingleObserver<JwtToken> {
                    override fun onSubscribe(d: Disposable) {
                    }

                    override fun onError(e: Throwable) {
                        singleObserver.onError(e)
                    }

                    override fun onSuccess(t: JwtToken) {
                        performGetShipmentNotSignedIn(
                            t.token, suiviService, shipmentNumber,
                            singleObserver
                        )
                        JwtTokenHolder.updateToken(t)
                    }
                })
            } else {
                performGetShipmentNotSignedIn(
                    JwtTokenHolder.token!!.token, suiviService, shipmentNumber,
                    singleObserver
                )
            }
        } else {
            // require throws IllegalArgumentException straight to the caller, before any request
            // is built or the observer is told anything.
            require(customerId != null) { "In order to get suivi while signed-in, customerId is mandatory" }
            val suiviService: ISuiviRemoteService =
                netManager.getHybrisService(ISuiviRemoteService::class.java)
            val shipmentObservable: Single<Response<TrackingEntity>> =
                suiviService.getShipmentUserSignedIn(
                    "Bearer " + ccuToken,
                    customerId,
                    shipmentNumber
                )
            subscribeGetShipment(
                shipmentObservable, singleObserver,
                shipmentNumber
            )
        }
    }

    /**
     * Builds the anonymous lookup with a "Bearer " header from the given token and passes it on to
     * subscribeGetShipment. It makes no token check of its own, so the caller must supply the
     * token.
     */
    fun performGetShipmentNotSignedIn(
        tokenString: String,
        service: ISuiviRemoteService,
        shipmentNumber: String,
        singleObserver: SingleObserver<Shipment>
    ) {
        val shipmentObservable: Single<Response<TrackingEntity>> = service.getShipmentUserNotSignedIn(
            "Bearer " + tokenString,
            shipmentNumber
        )
        subscribeGetShipment(
            shipmentObservable, singleObserver,
            shipmentNumber
        )
    }


    /**
     * Shared path for both lookups. Any Retrofit Response, whatever its HTTP status, goes to
     * processServerResponseForGetShipment with 200 as the only accepted code. Transport or
     * conversion failures reach the error lambda and become the generic unavailability message.
     * providedShipmentId is passed through to the mapper.
     */
    private fun subscribeGetShipment(
        trackingObservable: Single<Response<TrackingEntity>>,
        singleObserver: SingleObserver<Shipment>,
        providedShipmentId: String
    ) {
        val disposable: Disposable =
            trackingObservable.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse: Response<TrackingEntity>? ->
                        processServerResponseForGetShipment(
                            successResponse, HttpURLConnection.HTTP_OK, singleObserver,
                            providedShipmentId
                        )
                    }
                ) { error: Throwable ->
                    errorShowDefaultMessage(
                        error.message, singleObserver
                    )
                }
        compositeDisposable.add(disposable)
    }

    /**
     * Lists the signed-in customer's shipments, with filter.toHashMap() supplying the query
     * parameters. Because the Response wrapper is kept, HTTP error statuses reach
     * onSuccessReturnShipmentList, and onError only sees transport or conversion failures.
     */
    override fun getCustomerShipments(
        customerId: String,
        filter: GetShipmentsByCustomerFilter,
        singleObserver: SingleObserver<Shipments>
    ) {
        val suiviService: ISuiviRemoteService =
            netManager.getHybrisService(ISuiviRemoteService::class.java)
        val queryMap: HashMap<String, String> = filter.toHashMap()
        val shipmentList: Single<Response<TrackingShipmentListEntity>> = suiviService.getCustomerShipments(
            "Bearer " + ccuToken, customerId, queryMap
        ).subscribeOn(subscribeScheduler).observeOn(observeScheduler)
        val disposable: Disposable = shipmentList.subscribe(
            onSuccessReturnShipmentList(singleObserver),
            onError(singleObserver)
        )
        compositeDisposable.add(disposable)
    }

    /**
     * Create, update and delete follow the same pattern. Each is a Completable from the Hybris
     * service with the ccuToken bearer. Completion is reported as onSuccess(Unit), and any
     * failure, including a non-2xx status, goes to onError as an IllegalArgumentException that
     * keeps only the message.
     */
    override fun createShipment(
        customerId: String,
        shipment: Shipment,
        singleObserver: SingleObserver<Unit>
    ) {
        val suiviService: ISuiviRemoteService =
            netManager.getHybrisService(ISuiviRemoteService::class.java)
        val createEntity: Completable = suiviService.createShipment(
            "Bearer " + ccuToken, customerId,
            ShipmentToRequestShipmentEntityMapper().map(shipment)
        ).subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
        val disposable: Disposable = createEntity.subscribe(
            onSuccessEmpty(singleObserver),
            onError(singleObserver)
        )
        compositeDisposable.add(disposable)
    }

    override fun updateShipment(
        customerId: String,
        shipment: Shipment,
        singleObserver: SingleObserver<Unit>
    ) {
        val suiviService: ISuiviRemoteService =
            netManager.getHybrisService(ISuiviRemoteService::class.java)
        val updateCompletable: Completable = suiviService.updateShipment(
            "Bearer " + ccuToken, customerId,
            ShipmentToRequestShipmentEntityMapper().map(shipment)
        ).subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
        val disposable: Disposable =
            updateCompletable.subscribe(onSuccessEmpty(singleObserver), onError(singleObserver))
        compositeDisposable.add(disposable)
    }

    override fun deleteShipment(
        customerId: String,
        shipmentNumber: String,
        singleObserver: SingleObserver<Unit>
    ) {
        val suiviService: ISuiviRemoteService =
            netManager.getHybrisService(ISuiviRemoteService::class.java)
        val deleteCompletable: Completable = suiviService.deleteShipment(
            "Bearer " + ccuToken, customerId, shipmentNumber
        ).subscribeOn(subscribeScheduler)
            .observeOn(
                observeScheduler
            )
        val disposable: Disposable =
            deleteCompletable.subscribe(onSuccessEmpty(singleObserver), onError(singleObserver))
        compositeDisposable.add(disposable)
    }

    /**
     * Fetches the JWT through the Hybris service, although the lookup it authorizes uses OkApi. On
     * failure it forwards the original error rather than a rewrapped one.
     */
    fun getJwtToken(singleObserver: SingleObserver<JwtToken>) {
        val suiviService: ISuiviRemoteService =
            netManager.getHybrisService(ISuiviRemoteService::class.java)
        val disposable: Disposable =
            suiviService.getJwtToken().subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(onSuccessJwtToken(singleObserver), onErrorEmit(singleObserver))
        compositeDisposable.add(disposable)
    }

    /**
     * Passes the throwable on unchanged. Only getJwtToken uses it, so token failures keep their
     * original type.
     */
    private fun onErrorEmit(
        singleSubscriber: SingleObserver<*>
    ): Consumer<Throwable> {
        return Consumer { throwable: Throwable -> singleSubscriber.onError(throwable) }
    }

    /**
     * Rewraps any failure as an IllegalArgumentException that carries only the original message,
     * so the observer never receives the original type or cause.
     */
    private fun onError(
        singleSubscriber: SingleObserver<*>
    ): (Throwable) -> Unit {
        return { error: Throwable -> singleSubscriber.onError(IllegalArgumentException(error.message)) }
    }

    /**
     * Logs the technical message and sends the observer the fixed unavailability text, with the
     * technical message kept as the cause. A null message is replaced first, so neither the log
     * nor the cause is built from null.
     */
    private fun errorShowDefaultMessage(actualMessage: String?, singleSubscriber: SingleObserver<*>) {
        val msg: String = actualMessage ?: "Null error message received"
        Log.e(tag, "Error calling suivi service: $msg")
        singleSubscriber.onError(
            IllegalArgumentException(
                "Le service est actuellement indisponible. Nous vous invitons \u00e0 renouveler votre saisie ult\u00e9rieurement",
                IllegalArgumentException(msg)
            )
        )
    }

    /**
     * Turns a lookup Response into exactly one observer call. Example: status 200 with a shipment
     * in the body yields the mapped Shipment. Status 404 with body
     * {"returnCode":104,"returnMessage":"m"} parses code 104 and delivers m. Status 204 is not 200
     * and has no error body, so it gets the default message.
     */
    private fun processServerResponseForGetShipment(
        successResponse: Response<TrackingEntity>?,
        expectedServerCode: Int,
        singleSubscriber: SingleObserver<Shipment>,
        providedShipmentId: String
    ) {
        if (successResponse != null) {
            if (successResponse.code() == expectedServerCode) {
                val entity: TrackingEntity? = successResponse.body()
                // A 200 with no body, or with no shipment field, counts as a failure and is not
                // treated as an empty result.
                if (entity != null && entity.shipment != null) {
                    singleSubscriber.onSuccess(
                        ShipmentEntityToShipmentMapper().map(entity.shipment!!, providedShipmentId)
                    )
                } else {
                    errorShowDefaultMessage(
                        "Unexpected error: response body was null",
                        singleSubscriber
                    )
                }
            } else {
                if (successResponse.errorBody() != null) {
                    val errorBodyStr: String = successResponse.errorBody()!!.string()
                    val errorCode: Int = parseErrorCodeFromRawErrorBody(errorBodyStr)
                    val userFriendlyErrMessage: String = getErrorMessageFromCodeOrBody(errorCode, errorBodyStr)
                    singleSubscriber.onError(IllegalArgumentException(userFriendlyErrMessage))
                } else {
                    errorShowDefaultMessage(
                        "Received error response but no error body",
                        singleSubscriber
                    )
                }
            }
        } else {
            errorShowDefaultMessage(
                "Unexpected error: response from server was null",
                singleSubscriber
            )
        }
    }

    /**
     * First accepts only HTTP 200 or 206, then checks the returnCode carried by the mapped
     * Shipments. Example: HTTP 200 with returnCode 206 passes the mapped value through, and
     * returnCode 204 gives an empty result. HTTP 404 fails with "Error code: 404" before the body
     * is read.
     */
    private fun onSuccessReturnShipmentList(singleObserver: SingleObserver<Shipments>): (Response<TrackingShipmentListEntity>) -> Unit {
        return { response: Response<TrackingShipmentListEntity> ->
            if (response.code() != HttpURLConnection.HTTP_PARTIAL && response.code() != HttpURLConnection.HTTP_OK) {
                singleObserver.onError(RuntimeException("LPSuiviService - Error code: " + response.code()))
            } else {
                if (response.body() != null) {
                    val shipments: Shipments = TrackingShipmentListEntityToShipmentsMapper().map(response)
                    if (shipments.returnCode == HttpURLConnection.HTTP_PARTIAL || shipments.returnCode == HttpURLConnection.HTTP_OK) {
                        singleObserver.onSuccess(shipments)
                    } else if (shipments.returnCode == HttpURLConnection.HTTP_NO_CONTENT) {
                        // The empty result is built here instead of using the mapped value, so a
                        // 204 returnCode always reaches the caller as Shipments(emptyList(), 0,
                        // 204).
                        singleObserver.onSuccess(Shipments(emptyList(), 0, HttpURLConnection.HTTP_NO_CONTENT))
                    } else {
                        singleObserver.onError(RuntimeException("LPSuiviService - Unexpected success code: " + shipments.returnCode))
                    }
                } else {
                    singleObserver.onError(RuntimeException("LPSuiviService - Shipments body empty"))
                }
            }
        }
    }

    private fun onSuccessEmpty(singleObserver: SingleObserver<Unit>): () -> Unit {
        return { singleObserver.onSuccess(Unit) }
    }

    private fun onSuccessJwtToken(singleSubscriber: SingleObserver<JwtToken>): Consumer<JwtTokenEntity> {
        return Consumer { jwtToken: JwtTokenEntity ->
            singleSubscriber.onSuccess(
                JwtTokenEntityToJwtTokenMapper().map(
                    jwtToken
                )
            )
        }
    }

    /**
     * Replaces the bearer for signed-in calls made afterwards. Requests already started keep the
     * header they were built with.
     */
    fun setCcuToken(token: String) {
        this.ccuToken = token
    }

    /**
     * Cancels every tracked request, and a cancelled request never calls its observer.
     */
    override fun clean() {
        compositeDisposable.dispose()
    }

    companion object {
        /**
         * Maps a parsed returnCode to the text shown to the user. Codes 104, 400, 500 and 504 take
         * the returnMessage from the body, 404 gets a fixed "temporarily unavailable" text, and 0
         * or any other code keeps the default. Example: code 401 returns the default even when the
         * body has a returnMessage.
         */
        fun getErrorMessageFromCodeOrBody(code: Int, errorBody: String): String {
            var userFriendlyErrorMessage: String =
                "Le service est actuellement indisponible. Nous vous invitons \u00e0 renouveler votre saisie ult\u00e9rieurement"
            when (code) {
                // Code 0 keeps the default message
                0 -> {
                }

                104 -> userFriendlyErrorMessage =
                    parseErrorMessageFromBody(errorBody)

                HttpURLConnection.HTTP_BAD_REQUEST -> {
                    userFriendlyErrorMessage = parseErrorMessageFromBody(errorBody)
                }

                HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                    userFriendlyErrorMessage = parseErrorMessageFromBody(errorBody)
                }

                HttpURLConnection.HTTP_NOT_FOUND -> {
                    userFriendlyErrorMessage =
                        "Le suivi de votre produit est momentan\u00e9ment indisponible, veuillez r\u00e9essayer ult\u00e9rieurement."
                }

                HttpURLConnection.HTTP_GATEWAY_TIMEOUT -> {
                    userFriendlyErrorMessage = parseErrorMessageFromBody(errorBody)
                }
            }
            return userFriendlyErrorMessage
        }

        /**
         * Reads returnMessage from the body as a JSON object. A malformed body, a root that is not
         * an object, or a missing key (the null element fails on asString) all end in the catch.
         * The catch prints the body to standard output and returns the default text.
         */
        fun parseErrorMessageFromBody(errorBody: String): String {
            return try {
                JsonParser()
                    .parse(errorBody)
                    .asJsonObject["returnMessage"]
                    .asString
                    ?: "Le service est actuellement indisponible. Nous vous invitons \u00e0 renouveler votre saisie ult\u00e9rieurement"
            } catch (e: Exception) {
                println("ERROR obtaining error message from JSON.. Show default message. Received JSON was:\n$errorBody")
                "Le service est actuellement indisponible. Nous vous invitons \u00e0 renouveler votre saisie ult\u00e9rieurement"
            }
        }
    }
}
