/*
 * Unwraps Retrofit responses that list tracked shipments into the domain Shipments. It takes the
 * total count from the content-range header and maps each body entry with
 * ShipmentEntityToShipmentMapper. Every mapped shipment is marked Registered, and a missing body
 * gives an empty list and a return code of -1. The two entry points differ only in body type and
 * in the count they use when the header is absent or unreadable.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.CoclicoEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.TrackingShipmentListEntity

import retrofit2.Response

internal class TrackingShipmentListEntityToShipmentsMapper {

    /**
     * Without a readable header, the total count falls back to 0.
     */
    fun map(netShipments: Response<TrackingShipmentListEntity>): Shipments {
        val shipmentsListSize = netShipments
            .headers()[CONTENT_RANGE_COCLICO_HEADER]
            ?.run { getShipmentsListSize(this) }
        val shipmentList = netShipments.body()?.shipment
            ?.run {
                map {
                    ShipmentEntityToShipmentMapper()
                        .map(it)
                        .copy(
                            registeringStatus = RegisteringStatus.Registered,
                        )
                }
            }
            .orEmpty()
        return Shipments(
            shipmentList = shipmentList,
            shipmentsListSize = shipmentsListSize ?: 0,
            returnCode = netShipments.body()?.returnCode ?: -1,
        )
    }

    /**
     * Here the fallback count is 10_000 instead of 0, e.g. a response with no content-range header
     * reports 10_000 shipments whatever the list holds.
     */
    fun mapCoclico(netShipments: Response<CoclicoEntity>): Shipments {
        val shipmentsListSize = netShipments
            .headers()[CONTENT_RANGE_COCLICO_HEADER]
            ?.run { getShipmentsListSize(this) }
        val shipmentList = netShipments.body()?.shipment
            ?.run {
                map {
                    ShipmentEntityToShipmentMapper()
                        .map(it)
                        .copy(
                            registeringStatus = RegisteringStatus.Registered,
                        )
                }
            }
            .orEmpty()
        return Shipments(
            shipmentList = shipmentList,
            shipmentsListSize = shipmentsListSize ?: 10_000,
            returnCode = netShipments.body()?.returnCode ?: -1,
        )
    }

    // Extracts the total count from a header such as "items 0-9/42"
    private fun getShipmentsListSize(
        contentRange: String,
    ) = Regex("/(\\d+)")
        .find(contentRange)
        ?.groupValues
        ?.get(1)
        ?.toIntOrNull()
}

/**
 * Looked up through OkHttp Headers, whose get ignores case, so a "Content-Range" header from the
 * server also matches.
 */
private const val CONTENT_RANGE_COCLICO_HEADER = "content-range"
