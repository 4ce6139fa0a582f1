/*
 * Converts a network ShipmentEntity into the domain Shipment in one pass. map copies scalar fields
 * and reformats dates with formatNetworkDate. It turns absent event, timeline and message lists
 * into empty ones, while notifications stays null when absent. It hands the holder code, type and
 * context data to private helpers that derive sender or receiver, type and subtype. mapContextData
 * and mapAddress rebuild the nested context, with each nested object null when its source is null.
 * The mapper keeps no state.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.mapper

import fr.mivaro.lapostemobile.newsuivi.domain.model.Address
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextData
import fr.mivaro.lapostemobile.newsuivi.domain.model.ContextInfo
import fr.mivaro.lapostemobile.newsuivi.domain.model.DeliveryChoice
import fr.mivaro.lapostemobile.newsuivi.domain.model.Event
import fr.mivaro.lapostemobile.newsuivi.domain.model.Message
import fr.mivaro.lapostemobile.newsuivi.domain.model.MessageTypes
import fr.mivaro.lapostemobile.newsuivi.domain.model.PapLr
import fr.mivaro.lapostemobile.newsuivi.domain.model.Partner
import fr.mivaro.lapostemobile.newsuivi.domain.model.RemovalPoint
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.domain.model.TimeLine
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.AddressEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ContextDataEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentEntity
import fr.mivaro.lapostemobile.newsuivi.ui.utils.formatNetworkDate

/**
 * Maps a shipment of the tracking service to the domain Shipment (same rules as the LR module's
 * ShipmentDtoToShipmentMapper).
 */
internal class ShipmentEntityToShipmentMapper {

    /**
     * providedShipmentId defaults to empty. Without it, an entity with an empty idShip keeps an
     * empty id and, lacking a title, an empty title too.
     */
    fun map(entity: ShipmentEntity, providedShipmentId: String = ""): Shipment {
        // A non-empty server id wins; otherwise the number the user searched.
        val id = if (entity.idShip.isNotEmpty()) entity.idShip else providedShipmentId
        // Event dates are formatted without a null check. A message whose type is not exactly the
        // name of a MessageTypes constant, case included, is dropped rather than failing the
        // mapping.
        return Shipment(
            notifAvailable = entity.notifAvailable,
            id = id,
            product = entity.product,
            deliveryCity = entity.deliveryCity,
            isFinal = entity.isFinal,
            entryDate = entity.entryDate?.formatNetworkDate(),
            deliveryDate = entity.deliveryDate?.formatNetworkDate(),
            estimDate = entity.estimDate?.formatNetworkDate(),
            events = entity.event.orEmpty().map { Event(it.order, it.date.formatNetworkDate(), it.label, it.siteName) },
            contextData = entity.contextData?.let { mapContextData(it) },
            timeLines = entity.timeline.orEmpty().map {
                // Timeline dates are optional and pass through as null when absent.
                TimeLine(it.id, it.shortLabel, it.longLabel, it.status, it.type, it.date?.formatNetworkDate(), it.country, it.code)
            },
            messages = entity.message.orEmpty().mapNotNull { m -> MessageTypes.values().firstOrNull { it.name == m.type }?.let { Message(m.order, it, m.message) } },
            holder = entity.holder,
            title = entity.title ?: id,
            senderOrReceiver = mapSenderReceiver(entity.type, entity.holder),
            shipmentType = mapShipmentType(entity.holder),
            shipmentSubType = mapShipmentSubType(entity),
            notifications = entity.notification?.map { NotificationEntityToNotificationMapper().map(it) },
            numberInstance = entity.numberInstance,
            numberAVPI = entity.numberAVPI,
            CTACarto = entity.CTACarto,
            urlWebview = entity.urlWebview
        )
    }

    /** Type string first ("EXP"/"DEST"), then holder 1 or 2 as sender, else receiver. */
    private fun mapSenderReceiver(type: String?, holder: Int?): SenderOrReceiver = when {
        // holder is consulted only when type is null or empty; any non-empty type goes to parse as
        // given.
        !type.isNullOrEmpty() -> SenderOrReceiver.parse(type)
        // For example, type null with holder 2 gives SENDER, and holder 3, 4 or null gives
        // RECEIVER.
        holder == 1 || holder == 2 -> SenderOrReceiver.SENDER
        else -> SenderOrReceiver.RECEIVER
    }

    /**
     * A null holder or a code outside 1 to 4 gives no type (null).
     */
    private fun mapShipmentType(holder: Int?): ShipmentType? = when (holder) {
        1, 2 -> ShipmentType.COURRIER
        3 -> ShipmentType.CHRONO
        4 -> ShipmentType.COLIS
        else -> null
    }

    /** Only parcels (holder 4) get a subtype: return first, then CPASS, else plain parcel. */
    private fun mapShipmentSubType(entity: ShipmentEntity): ShipmentSubType = when {
        // The order matters. A null holder also gives NONE. With holder 4, isParcelBack true and
        // contextInfo set, the result is COLIS_RETOUR because the return check runs first. A null
        // isParcelBack counts as false.
        entity.holder != 4 -> ShipmentSubType.NONE
        entity.contextData?.isParcelBack == true -> ShipmentSubType.COLIS_RETOUR
        entity.contextData?.contextInfo != null -> ShipmentSubType.COLIS_PASS
        else -> ShipmentSubType.COLIS
    }

    private fun mapContextData(data: ContextDataEntity): ContextData {
        // The upper-case PAPLR field wins, and the lower-case paplr is read only when PAPLR is
        // null. PapLr below takes the recipient before the sender, the reverse of ContextInfo.
        val paplr = data.PAPLR ?: data.paplr
        return ContextData(
            merchantLogo = data.merchantLogo,
            merchantName = data.merchantName,
            isParcelBack = data.isParcelBack,
            deliveryMode = data.deliveryMode,
            removalPoint = data.removalPoint?.let { RemovalPoint(it.id, it.name, it.type, it.diffPoint, it.pickUp) },
            originCountry = data.originCountry,
            arrivalCountry = data.arrivalCountry,
            partner = data.partner?.let { Partner(it.name, it.network, it.reference, it.numberInstance, it.numberAVPI) },
            deliveryChoice = data.deliveryChoiceClient?.let {
                DeliveryChoice(it.deliveryChoice, it.accola, it.thirdParty, it.safePlace, it.balContreSigne, it.extensionBP)
            },
            contextInfo = data.contextInfo?.let { ContextInfo(it.contactId, it.orderNumber, mapAddress(it.sender), mapAddress(it.recipient)) },
            papLr = paplr?.let { PapLr(mapAddress(it.recipient), mapAddress(it.sender), it.pod, it.ar, it.QRCodeColisSignExists) },
            recipient = mapAddress(data.recipient),
            geographicCoverage = data.geographicCoverage,
            checkCustoms = data.checkCustoms
        )
    }

    /**
     * A null address maps to null, which lets the optional sender and recipient pass through
     * without separate checks at each call site.
     */
    private fun mapAddress(address: AddressEntity?): Address? = address?.let {
        Address(
            name = it.name,
            adr2 = it.adr2,
            adr3 = it.adr3,
            adr4 = it.adr4,
            adr5 = it.adr5,
            zipCode = it.zipCode,
            city = it.city,
            country = it.country
        )
    }
}
