/*
 * Wraps a remote shipment service obtained from LPSuiviNetworkManager, exposing reads as RxJava
 * Singles, writes as Completables and batch deletes as coroutine jobs that report through a
 * callback. Single-shipment reads all pass through mapShipmentResponse, which returns the shipment
 * on HTTP 200 and otherwise logs the parsed error and throws with the raw error body. List reads
 * first accept HTTP 200 or 206, then check the mapper's return code a second time. Most calls add
 * a "Bearer " prefix to the token, and most writes fail after five seconds.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.datasource

import android.util.Log
import com.google.gson.Gson
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.TrackingShipmentListEntityToShipmentsMapper
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.framework.remote.IOkapiSsuRemoteService
import fr.mivaro.lapostemobile.newsuivi.framework.remote.LPSuiviNetworkManager
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestUpdateShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentErrorResponse
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingEntity
import fr.mivaro.lapostemobile.newsuivi.interactor.DeleteShipmentUseCase
import io.reactivex.Completable
import io.reactivex.Single
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import retrofit2.Response

class OkApiSsuDataSource(netManager: LPSuiviNetworkManager) {

    /**
     * Built by the same getOkApiService call as ssuApi below; the methods above use this field and
     * the ones below use ssuApi.
     */
    internal val okApiService: IOkapiSsuRemoteService =
        netManager.getOkApiService(IOkapiSsuRemoteService::class.java)

    fun getShipmentNotConnected(shipmentNumber: String): Single<ShipmentEntity> {
        return mapShipmentResponse(okApiService.getShipmentUserNotConnected(shipmentNumber))
    }

    fun getNotifiedShipment(shipmentNumber: String, key: String): Single<ShipmentEntity> {
        return mapShipmentResponse(
            okApiService.getNotifiedShipment(
                shipmentNumber,
                key
            )
        )
    }

    fun getShipmentQRCode(shipmentNumber: String, key: String): Single<ShipmentQRCode> {
        // The arguments are passed as key first and shipmentNumber second, in the order the
        // service method declares them.
        return okApiService.getShipmentQRCode(key, shipmentNumber)
    }

    fun getUserCoclicoShipments(
        idToken: String,
        coclicoId: String,
        filter: GetShipmentsByCustomerFilter
    ): Single<Shipments> {
        // There are two checks. First the HTTP status must be 200 or 206, so a raw 204 ends in
        // "Error code: 204". Then the body must be non-null and the mapped returnCode is checked.
        // For example, HTTP 206 with a mapped returnCode of 204 yields Shipments(emptyList(), 0,
        // 204).
        return okApiService.getUserCoclicoShipments(idToken, coclicoId, filter.toHashMap())
            .map { coclicoShipments ->
                if (coclicoShipments.code() == 206 || coclicoShipments.code() == 200 ) {
                    coclicoShipments.body()?.let { body ->
                        val mappedShipment =
                            TrackingShipmentListEntityToShipmentsMapper().mapCoclico(coclicoShipments)
                        return@map when (mappedShipment.returnCode) {
                            200,
                            206 -> {
                                mappedShipment
                            }
                            204 -> {
                                Shipments(
                                    emptyList(), 0, 204
                                )
                            }
                            else -> throw RuntimeException("Unexpected success code: ${mappedShipment.returnCode}")
                        }
                    } ?: throw RuntimeException("Shipments body empty")
                } else throw RuntimeException("Error code: ${coclicoShipments.code()}")
            }
    }

    fun deleteCoclicoShipment(
        token: String,
        coclicoId: String,
        orderId: String
    ): Completable {
            // Unlike the write methods further down, no timeout is applied here, so the
            // Completable waits as long as the service call does.
            return okApiService.deleteCoclicoShipment(buildAuthorization(token), coclicoId, orderId)
    }

    fun deleteCoclicoShipments(
        tokenId: String,
        coclicoId: String,
        idsList: List<String>,
        callback: DeleteShipmentUseCase.DeleteShipmentCallback
    ) {
        // Exceptions thrown inside the launched coroutine reach this handler, not the surrounding
        // catch. The catch only covers starting the coroutine.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.localizedMessage?.let { Log.e("Exception", it) }
            callback.onError(exception)
        }
        try {
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val shipmentCallRequests = idsList.map { shipment ->
                    shipment to async {
                        // All requests start at once. A request that returns a non-2xx Response
                        // puts its id in failedItems. A request that throws cancels the whole
                        // launch, so onError is called instead of onComplete.
                        okApiService.deleteCoclicoShipments(buildAuthorization(tokenId), coclicoId, shipment)
                    }
                }

                // Awaiting in list order keeps both result lists in the order of idsList. An
                // empty list yields onComplete(empty, empty).
                val shipmentResults = shipmentCallRequests.map {
                    it.first to it.second.await()
                }

                val deletedItems = shipmentResults.filter {
                    it.second.isSuccessful
                }.map { it.first }

                val failedItems = shipmentResults.filter {
                    !it.second.isSuccessful
                }.map { it.first }

                // This runs on a Dispatchers.IO thread, so the callback must move to the main
                // thread itself before touching UI.
                callback.onComplete(deletedItems, failedItems)
            }
        } catch (e: Exception) {
            e.localizedMessage?.let { Log.e("Exception", it) }
            callback.onError(e)
        }
    }

    fun createCoclicoShipment(
        token: String,
        ccuId: String,
        coclico: String,
        shipmentId: String,
        shipment: RequestShipmentEntity
    ): Completable {
        // Builds the header inline, the same way buildAuthorization does. The service receives
        // ccuId, then shipmentId, then coclico. If the call has not completed after 5 seconds, the
        // Completable fails with a TimeoutException.
        return okApiService.createCoclicoShipment(
            "Bearer $token",
            ccuId,
            shipmentId,
            coclico,
            shipment
        ).timeout(5, TimeUnit.SECONDS)
    }

    fun getCoclicoShipment(
        shipmentNumber: String,
        coclico: String,
        idToken: String
    ): Single<ShipmentEntity> {
        // idToken is passed without the "Bearer " prefix, and the coclico argument is not used by
        // this method.
        return mapShipmentResponse(okApiService.getCoclicoShipment(idToken, shipmentNumber))
    }

    fun getShipmentConnected(
        shipmentNumber: String,
        idToken: String,
        ccuid: String,
    ): Single<ShipmentEntity> {
        return mapShipmentResponse(
            okApiService.getShipmentConnected(
                buildAuthorization(idToken),
                ccuid,
                shipmentNumber
            )
        )
    }

    fun token(): Single<JwtTokenEntity> {
        // No token or header is sent with this call.
        return okApiService.getJwtToken()
    }

    //<editor-fold desc="Utils">
    private fun mapShipmentResponse(single: Single<Response<TrackingEntity>>): Single<ShipmentEntity> {
        // Only exactly 200 counts as success. Any other status, including 201 or 206, goes to the
        // error branch.
        return single.map { response ->
            if (response.code() == 200) {
                val body = response.body()
                    ?: throw IllegalArgumentException("Unexpected error: response body was null")
                // Non-null assertion: a 200 response whose body has no shipment fails with a
                // NullPointerException.
                body.shipment!!
            } else {
                val body = response.errorBody()
                    ?: throw IllegalArgumentException("Received error response but no error body")
                // OkHttp's string() consumes the error body, so it is read once into raw and
                // reused for both parsing and the exception message.
                val raw = body.string()
                // Malformed JSON makes Gson throw here, before the RuntimeException below is
                // reached.
                val error: ShipmentErrorResponse = Gson().fromJson(raw, ShipmentErrorResponse::class.java)
                Log.e("HybrisShipmentDataSource", getErrorMessageByShipmentError(error).toString())
                throw RuntimeException(raw)
            }
        }
    }

    /**
     * Initialized in declaration order during construction, after okApiService, from the same
     * manager and service class.
     */
    private val ssuApi: IOkapiSsuRemoteService =
        netManager.getOkApiService(IOkapiSsuRemoteService::class.java)

    fun getShipment(shipmentNumber: String, token: String, customerId: String): Single<ShipmentEntity> {
        return mapShipmentResponse(
            ssuApi.getShipmentConnected(
                buildAuthorization(token),
                customerId,
                shipmentNumber
            )
        )
    }

    /**
     * Uses the same two-step check as getUserCoclicoShipments, but with the mapper's map instead
     * of mapCoclico and with a Bearer-prefixed token.
     */
    fun getUserShipments(customerId: String, filter: GetShipmentsByCustomerFilter, tokenId: String): Single<Shipments> {
        return ssuApi.getUserShipmentList(
            buildAuthorization(tokenId),
            customerId,
            filter.toHashMap()
        )
            .map { shipments ->
                return@map if (shipments.code() == 206 || shipments.code() == 200 ) {
                    shipments.body()?.let { body ->
                        val mappedShipment = TrackingShipmentListEntityToShipmentsMapper().map(shipments)
                        return@map when (mappedShipment.returnCode) {
                            200, 206 -> mappedShipment
                            // return@let leaves the let block with the empty Shipments. The elvis
                            // operator and the if pass it on as the map result, so this ends the
                            // same way as the 204 branch of the coclico variant.
                            204 -> return@let Shipments(emptyList(), 0, 204)
                            else -> throw RuntimeException("Unexpected success code: ${mappedShipment.returnCode}")
                        }
                    } ?: throw RuntimeException("Shipments body empty")
                } else throw RuntimeException("Error code: ${shipments.code()}")
            }
    }

    fun createShipment(tokenId: String, ccuId: String, shipmentEntity: RequestShipmentEntity): Completable {
        // The path id is taken from shipmentEntity.idShip, so the caller does not pass it
        // separately.
        return ssuApi.registerUserShipment(
            buildAuthorization(tokenId),
            ccuId,
            shipmentEntity.idShip,
            shipmentEntity
        )
        .timeout(5, TimeUnit.SECONDS)
    }

    fun updateShipment(tokenId: String, ccuId: String, orderId: String, body: RequestUpdateShipmentEntity): Completable {
        // If the edit has not completed after 5 seconds, the Completable fails with a
        // TimeoutException.
        return ssuApi.editShipment(
            buildAuthorization(tokenId),
            ccuId,
            orderId, body
        ).timeout(5, TimeUnit.SECONDS)
    }

    fun deleteShipment(tokenId: String, ccuId: String, orderId: String): Completable {
        // Single delete with a 5 second timeout. Batches go through deleteShipments, which has no
        // timeout and reports per id.
        return ssuApi.removeShipment(
            buildAuthorization(tokenId),
            ccuId,
            orderId
        ).timeout(5, TimeUnit.SECONDS)
    }

    fun deleteShipments(
        token: String,
        ccuId: String,
        idsList: List<String>,
        callback: DeleteShipmentUseCase.DeleteShipmentCallback
    ) {
        // Works like deleteCoclicoShipments: a request that throws goes here through the handler,
        // while non-2xx responses are collected into failedItems.
        val exceptionHandler = CoroutineExceptionHandler { _, exception ->
            exception.localizedMessage?.let { Log.e("Exception", it) }
            callback.onError(exception)
        }
        try {
            CoroutineScope(Dispatchers.IO + exceptionHandler).launch {
                val shipmentCallRequests = idsList.map { shipment ->
                    shipment to async {
                        // Each id gets its own concurrent request. Deleting three ids sends three
                        // calls, and the results are awaited in idsList order.
                        ssuApi.deleteMultipleShipments(buildAuthorization(token), ccuId, shipment)
                    }
                }

                val shipmentResults = shipmentCallRequests.map {
                    it.first to it.second.await()
                }

                val deletedItems = shipmentResults.filter {
                    it.second.isSuccessful
                }.map { it.first }

                val failedItems = shipmentResults.filter {
                    !it.second.isSuccessful
                }.map { it.first }
                // TAG from the companion object is used only in this log line. The other logs use
                // fixed tags.
                Log.d(TAG, "deleteShipments: deletedItems = $deletedItems || failedItems = $failedItems")
                callback.onComplete(deletedItems, failedItems)
            }
        } catch (e: Exception) {
            e.localizedMessage?.let { Log.e("Exception", it) }
            callback.onError(e)
        }
    }

    //<editor-fold desc="Utils">
    internal fun buildAuthorization(token: String): String {
        // For example, "abc" becomes "Bearer abc". An empty token gives "Bearer " with nothing
        // after the space.
        return "Bearer $token"
    }
    //</editor-fold>
    companion object {
        const val TAG = "OkiAPI-SSU | ssuDataSource"
    }
}
