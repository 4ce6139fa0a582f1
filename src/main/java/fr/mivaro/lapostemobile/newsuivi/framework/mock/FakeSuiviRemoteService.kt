package fr.mivaro.lapostemobile.newsuivi.framework.mock

import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentQRCode
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.FilterKeys
import fr.mivaro.lapostemobile.newsuivi.framework.remote.IOkapiSsuRemoteService
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createTrackingEntityWithMultipleShipments
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createTrackingEntityWithSingleShipment
import fr.mivaro.lapostemobile.newsuivi.framework.remote.mock.createMockJwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.CoclicoEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.JwtTokenEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RegisterNotificationResponseList
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestNotificationContainerEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestUpdateShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingShipmentListEntity
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatNetworkDate
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDdMmYyyyDateWithDash

import io.reactivex.Completable
import io.reactivex.Single

import okhttp3.ResponseBody

import retrofit2.Response

/**
 * fail is fixed at construction and only read afterwards, so each instance either always succeeds
 * or always fails. The failures are delivered as error signals, not thrown, so subscribers see
 * them in onError.
 */
class FakeSuiviRemoteService(private val fail: Boolean = false) : IOkapiSsuRemoteService {
    override fun getShipmentUserNotConnected(
        shipmentNumber: String
    ): Single<Response<TrackingEntity>> {
        // The shipment number is ignored, so every lookup yields the same single-shipment entity.
        // The factory result fits Single<Response<TrackingEntity>> directly, so it is already a
        // Response, unlike the list call below, which wraps its entity itself.
        return if (!fail)
            Single.just(createTrackingEntityWithSingleShipment())
        else {
            Single.error(RuntimeException("Test generated exception"))
        }
    }

    override fun getShipmentConnected(
        authorizationKey: String,
        ccuid: String,
        trackingNumber: String
    ): Single<Response<TrackingEntity>> {
        // The authorization key, ccuid and tracking number are all ignored, so connected lookups
        // return the same canned entity as unconnected ones.
        return if (!fail)
            Single.just(createTrackingEntityWithSingleShipment())
        else {
            Single.error(RuntimeException("Test generated exception"))
        }
    }

    override fun getNotifiedShipment(
        shipmentNumber: String,
        key: String,
        scope: String
    ): Single<Response<TrackingEntity>> {
        TODO("Not yet implemented")
    }

    override fun getShipmentQRCode(
        key: String,
        idShip: String,
        scope: String
    ): Single<ShipmentQRCode> {
        TODO("Not yet implemented")
    }

    override fun getUserShipmentList(
        authorizationKey: String,
        ccuId: String,
        queryMap: HashMap<String, String>
    ): Single<Response<TrackingShipmentListEntity>> {
        return if (!fail)
            // Filters the canned multi-shipment entity in memory the way the query map asks. The
            // delivered value must equal isFinal.toString(), so only "true" or "false" can match.
            // A shipment of any of the comma-separated types is kept. An unknown shipment type
            // throws IllegalArgumentException while this argument is built, before Single.just
            // runs. The caller therefore gets the exception directly rather than an error Single.
            // A null shipment list becomes an empty one.
            Single.just(
                createTrackingEntityWithMultipleShipments().let { trackingEntity ->
                    trackingEntity.copy(
                        shipment = trackingEntity.shipment?.filter { entity ->
                            (!queryMap.containsKey(FilterKeys.DELIVERED.key) ||
                                    queryMap[FilterKeys.DELIVERED.key] == entity.isFinal.toString()) &&
                                    if (queryMap.containsKey(FilterKeys.SENDER_OR_RECEIVER.key)) {
                                        // With a sender-or-receiver key, only the exact type match
                                        // adds to the delivered check, and the shipment type, date
                                        // and title keys are not read. Without it, the comma-split
                                        // types are checked and then one extra filter applies. For
                                        // example, "colis,courrier" keeps holders 4, 1 or 2.
                                        entity.type == queryMap[FilterKeys.SENDER_OR_RECEIVER.key]
                                    } else {
                                        (!queryMap.containsKey(FilterKeys.SHIPMENT_TYPE.key) ||
                                                queryMap[FilterKeys.SHIPMENT_TYPE.key]!!.split(",").any { type -> when (type) {
                                                    "colis" -> entity.holder == 4

                                                    "courrier" ->
                                                        entity.holder == 1 || entity.holder == 2

                                                    "chronopost" -> entity.holder == 3

                                                    // Other carriers' shipments never come from this service.
                                                    "autres" -> false

                                                    else -> throw IllegalArgumentException(
                                                        "Invalid product type: ${queryMap[FilterKeys.SHIPMENT_TYPE.key]}"
                                                    )
                                                } }) &&
                                                if (queryMap.containsKey(FilterKeys.INIT_DATE.key) &&
                                                    entity.entryDate != null
                                                ) {
                                                    // Init date, end date and title are tried in that
                                                    // order, and only the first one that applies
                                                    // filters. If init date is present and the entry
                                                    // date is non-null, the end date and title are
                                                    // ignored. The comparison is strict, so an entry
                                                    // date equal to the init date value is dropped.
                                                    formatNetworkDate(entity.entryDate) >
                                                            formatDdMmYyyyDateWithDash(queryMap[FilterKeys.INIT_DATE.key]!!)
                                                } else if (queryMap.containsKey(FilterKeys.END_DATE.key) &&
                                                    entity.deliveryDate != null
                                                ) {
                                                    // Reached only when init date is absent or the entry
                                                    // date is null. Keeps shipments delivered strictly
                                                    // before the end date value.
                                                    formatNetworkDate(entity.deliveryDate) <
                                                            formatDdMmYyyyDateWithDash(queryMap[FilterKeys.END_DATE.key]!!)
                                                } else if (queryMap.containsKey(FilterKeys.TITLE.key)) {
                                                    // The title check is a case-sensitive substring
                                                    // test. A shipment with a null title is always
                                                    // dropped, and an empty filter value keeps every
                                                    // non-null title.
                                                    entity.title?.contains(queryMap[FilterKeys.TITLE.key]!!) ?: false
                                                } else {
                                                    // With no applicable date or title filter, a
                                                    // shipment is kept if it passes the delivered and
                                                    // type checks.
                                                    true
                                                }
                                    }
                        } ?: listOf()
                    )
                }.let { trackingEntity ->
                    Response.success(trackingEntity)
                }
            )
        else {
            // The failure path emits an error before any filtering, so query map contents,
            // including an invalid type, have no effect here.
            Single.error(RuntimeException("Test generated exception"))
        }
    }

    override fun registerUserShipment(
        authorizationKey: String,
        ccuid: String,
        shipmentNumber: String,
        createShipment: RequestShipmentEntity
    ): Completable {
        // The request body and identifiers are not inspected, so any registration succeeds while
        // fail is false.
        return if (!fail)
            Completable.complete()
        else {
            Completable.error(RuntimeException("Test generated exception"))
        }    }

    override fun editShipment(
        authorizationKey: String,
        ccuid: String,
        idShip: String,
        updatedShipment: RequestUpdateShipmentEntity
    ): Completable {
        // The update entity is discarded, so a later list call still returns the unedited canned
        // shipments.
        return if (!fail)
            Completable.complete()
        else {
            Completable.error(RuntimeException("Test generated exception"))
        }
    }

    override fun removeShipment(
        authorizationKey: String,
        ccuid: String,
        shipmentNumber: String
    ): Completable {
        // Removal completes without changing anything, so the removed number still appears in
        // later list results.
        return if (!fail)
            Completable.complete()
        else {
            Completable.error(RuntimeException("Test generated exception"))
        }
    }

    override suspend fun deleteMultipleShipments(
        authorizationKey: String,
        ccuId: String,
        shipmentNumber: String
    ): Response<ResponseBody> {
        TODO("Not yet implemented")
    }

    override fun getJwtToken(): Single<JwtTokenEntity> {
        // The token comes from the mock factory on each call. This call takes no arguments, and
        // only fail decides between the token and the error.
        return if (!fail)
            Single.just(createMockJwtTokenEntity())
        else {
            Single.error(RuntimeException("Test generated exception"))
        }
    }

    override fun getUserCoclicoShipments(
        headerAuthorization: String,
        coclico: String,
        queryMap: HashMap<String, String>
    ): Single<Response<CoclicoEntity>> {
        TODO("Not yet implemented")
    }

    override fun deleteCoclicoShipment(
        headerAuthorization: String,
        coclico: String,
        shipmentNumber: String
    ): Completable {
        TODO("Not yet implemented")
    }

    override suspend fun deleteCoclicoShipments(
        headerAuthorization: String,
        coclico: String,
        shipmentNumber: String
    ): Response<ResponseBody> {
        TODO("Not yet implemented")
    }

    override fun createCoclicoShipment(
        headerAuthorization: String,
        ccuid: String,
        shipmentNumber: String,
        coclico: String,
        createShipment: RequestShipmentEntity
    ): Completable {
        TODO("Not yet implemented")
    }

    override fun getCoclicoShipment(
        headerAuthorization: String,
        idship: String
    ): Single<Response<TrackingEntity>> {
        TODO("Not yet implemented")
    }

    override fun unregisterNotification(
        authorizationKey: String,
        ccuid: String,
        shipmentNumber: String,
        notificationContainer: RequestNotificationContainerEntity
    ): Completable {
        TODO("Not yet implemented")
    }

    override fun registerToNotification(
        authorizationKey: String,
        shipmentNumber: String,
        ccuid: String,
        notificationContainer: RequestNotificationContainerEntity
    ): Single<Response<RegisterNotificationResponseList>> {
        TODO("Not yet implemented")
    }
}
