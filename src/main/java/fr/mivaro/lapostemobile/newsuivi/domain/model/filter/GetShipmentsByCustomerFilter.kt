/*
 * Holds optional criteria for a customer's shipment query and flattens them into string pairs
 * keyed by FilterKeys. toHashMap reads the current field values on each call. It emits a field
 * only when it is set, and shipment types only when the list is non-empty. Private helpers turn
 * the types into one comma-separated string. The secondary constructors set only the limit or only
 * the shipment types.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model.filter

import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.ui.utils.addOneDay
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatDateDdMmYyyyWithDash
import java.io.Serializable
import java.util.Date

data class GetShipmentsByCustomerFilter(
    var delivered: Boolean? = null,
    var senderOrReceiver: SenderOrReceiver? = null,
    var shipmentTypes: MutableList<ShipmentType> = mutableListOf(),
    var initDate: Date? = null,
    var endDate: Date? = null,
    var title: String? = null,
    var offset: Int? = null,
    var limit: Int? = null
) : Serializable {

    /** The home news block asks for its first shipments by count, the hub by shipment types. */
    constructor(shipmentCount: Int?) : this(limit = shipmentCount)
    /**
     * The caller's list becomes the field itself rather than a copy, so later changes to that list
     * alter this filter.
     */
    constructor(shipmentsClassification: MutableList<ShipmentType>) : this(shipmentTypes = shipmentsClassification)

    /**
     * Builds a new map on each call in a fixed order: sender/receiver, end date, init date, types,
     * delivered, limit, offset, title. A filter with every field null and no types gives an empty
     * map.
     */
    fun toHashMap(): LinkedHashMap<String, String> {
        val hashMap = LinkedHashMap<String, String>()

        senderOrReceiver?.let { senderOrReceiver ->
            hashMap[FilterKeys.SENDER_OR_RECEIVER.key] = senderOrReceiver.toText()
        }
        // The end date is moved one day later before formatting, so an end date of 10 March is
        // sent as 11 March.
        endDate?.let { endDate ->
            hashMap[FilterKeys.END_DATE.key] = endDate.addOneDay().formatDateDdMmYyyyWithDash()
        }
        initDate?.let { initDate ->
            hashMap[FilterKeys.INIT_DATE.key] = initDate.formatDateDdMmYyyyWithDash()
        }
        if (shipmentTypes.isNotEmpty()) {
            hashMap[FilterKeys.SHIPMENT_TYPE.key] = mapShipmentTypeList(shipmentTypes)
        }
        delivered?.let { delivered ->
            hashMap[FilterKeys.DELIVERED.key] = delivered.toString()
        }
        limit?.let { limit ->
            hashMap[FilterKeys.LIMIT.key] = limit.toString()
        }
        offset?.let { offset ->
            hashMap[FilterKeys.OFFSET.key] = offset.toString()
        }
        title?.let { title ->
            hashMap[FilterKeys.TITLE.key] = title
        }
        return hashMap
    }

    private fun mapSenderReceiver(senderOrReceiver: SenderOrReceiver): String {
        return when (senderOrReceiver) {
            SenderOrReceiver.SENDER -> "EXP"
            SenderOrReceiver.RECEIVER -> "DEST"
        }
    }

    /**
     * Joins the mapped names with commas and no trailing comma, so [COLIS, CHRONO] gives
     * "colis,chronopost". Duplicates are kept.
     */
    private fun mapShipmentTypeList(shipmentTypes: List<ShipmentType>): String {
        var mappedString = ""
        shipmentTypes.forEachIndexed { index, shipmentType ->
            mappedString += mapShipmentType(shipmentType)
            if (index != shipmentTypes.size - 1) {
                mappedString += ","
            }
        }
        return mappedString
    }

    private fun mapShipmentType(shipmentType: ShipmentType): String {
        // The when has no else branch, so a new ShipmentType constant won't compile until it gets
        // a mapping here.
        return when (shipmentType) {
            ShipmentType.COLIS -> "colis"
            ShipmentType.COURRIER -> "courrier"
            ShipmentType.CHRONO -> "chronopost"
            ShipmentType.THIRD_PARTY -> "autres"
        }
    }
}
