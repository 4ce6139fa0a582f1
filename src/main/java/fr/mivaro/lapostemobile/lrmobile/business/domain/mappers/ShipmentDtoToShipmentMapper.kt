/*
 * Turns a shipment read from the network into the domain Shipment. map is the entry point. It
 * settles the shipment id first, because the title falls back to it, then hands each nested part
 * (events, context data with its addresses, timeline, messages, services) to a private helper that
 * turns null input into null or an empty list. The type, shipment type and subtype are all derived
 * from holder, with type also reading the DTO's type string and subtype also reading its context
 * data. Date strings are parsed with a new DateUtil at each use.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.mappers

import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Address
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ContextData
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ContextInfo
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.DeliveryChoice
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Event
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Message
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.MessageTypes
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.PapLr
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Partner
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.RemovalPoint
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentNotification
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentService
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentType
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.TimeLine
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.AddressDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ContextDataDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ContextInfoDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.DeliveryChoiceDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.EventDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.MessageDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.PAPLRDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.PartnerDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.RemovalPointDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ShipmentDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ShipmentNotificationDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ShipmentServiceDto
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.TimelineDto
import fr.mivaro.lapostemobile.lrmobile.util.DateUtil

import javax.inject.Inject

class ShipmentDtoToShipmentMapper @Inject constructor() {
    /**
     * Callers that already know the id they asked for can pass it as providedShipmentId. It is
     * used only when the response carries an empty idShip.
     */
    internal fun map(shipmentDto: ShipmentDto, providedShipmentId: String = ""): Shipment {

        // For example, an empty idShip with providedShipmentId "X1" gives "X1", while a non-empty
        // idShip always wins. The result serves both as idShip and as the fallback title.
        val idShip = if (shipmentDto.idShip.isNotEmpty()) shipmentDto.idShip else providedShipmentId

        // isFinal == true turns a null flag into false. The three optional dates are parsed only
        // when present. services stays null when the DTO has none, whereas events, timeline and
        // messages become empty lists.
        return Shipment(
            notifAvailable = shipmentDto.notifAvailable,
            idShip = idShip,
            product = shipmentDto.product,
            deliveryCity = shipmentDto.deliveryCity,
            isFinal = shipmentDto.isFinal == true,
            entryDate = shipmentDto.entryDate?.let { DateUtil().stringToDate(it) },
            deliveryDate = shipmentDto.deliveryDate?.let { DateUtil().stringToDate(it) },
            estimDate = shipmentDto.estimDate?.let { DateUtil().stringToDate(it) },
            event = mapEvents(shipmentDto.event),
            contextData = mapContextData(shipmentDto.contextData),
            timeline = mapTimeLines(shipmentDto.timeline),
            message = mapMessages(shipmentDto.message),
            holder = shipmentDto.holder,
            title = mapTitle(shipmentDto.title, idShip),
            type = mapSenderReceiver(shipmentDto.type, shipmentDto.holder),
            shipmentType = mapShipmentType(shipmentDto),
            shipmentSubType = mapShipmentSubtype(shipmentDto),
            notifications = mapNotifications(shipmentDto.notification),
            numberInstance = shipmentDto.numberInstance,
            numberAVPI = shipmentDto.numberAVPI,
            services = shipmentDto.services?.let { mapServices(it) }
        )
    }

    /**
     * An explicit type string wins and is handed to SenderOrReceiver.parse. Without it, holder 1
     * or 2 gives SENDER and any other holder gives RECEIVER; with neither, the result is RECEIVER.
     * Example: type null and holder 2 give SENDER; type null and holder 4 give RECEIVER.
     */
    fun mapSenderReceiver(type: String?, holder: Int?): SenderOrReceiver {
        if (type != null) {
            return SenderOrReceiver.parse(type)
        } else if (holder != null) {
            return if (holder == 1 || holder == 2) {
                SenderOrReceiver.SENDER
            } else {
                SenderOrReceiver.RECEIVER
            }
        }
        return SenderOrReceiver.RECEIVER
    }

    /**
     * Each event date is parsed unconditionally, unlike the optional dates in map. A null list
     * becomes an empty list, not null.
     */
    private fun mapEvents(netEvents: List<EventDto>?): List<Event> = netEvents
        ?.map { netEvent ->
            Event(
                order = netEvent.order,
                date = DateUtil().stringToDate(netEvent.date),
                label = netEvent.label,
                siteName = netEvent.siteName
            )
        }
        ?: emptyList()

    /**
     * Each nested block goes through its own null-tolerant helper, so a missing block stays null
     * without affecting the others. The DTO's cpass feeds contextInfo, PAPLR feeds papLr, and
     * isParcelBack becomes isParcelReturn.
     */
    private fun mapContextData(netContextData: ContextDataDto?): ContextData? = netContextData?.let { contextData ->
        ContextData(
            merchantLogoUrl = contextData.merchantLogo,
            merchantName = contextData.merchantName,
            isParcelReturn = contextData.isParcelBack,
            deliveryMode = contextData.deliveryMode,
            removalPoint = mapRemovalPoint(contextData.removalPoint),
            originCountry = contextData.originCountry,
            arrivalCountry = contextData.arrivalCountry,
            partner = contextData.partner?.let { mapPartner(it) },
            deliveryChoice = mapDeliveryChoice(contextData.deliveryChoice),
            contextInfo = mapContextInfo(contextData.cpass),
            papLr = mapPapLr(contextData.PAPLR),
            recipientAddress = contextData.recipient?.let { mapAddress(it) }
        )
    }

    /**
     * The arguments are positional: recipient, sender, then the two existence flags. This order
     * must match PapLr's constructor, which ShipmentMapper fills by name.
     */
    private fun mapPapLr(paplr: PAPLRDto?): PapLr? {
        return if (paplr!= null) {
            PapLr(paplr.recipient?.let { mapAddress(it) },
                  paplr.sender?.let { mapAddress(it) },
                  paplr.poDExists,
                  paplr.arExists)
        } else null
    }

    private fun mapRemovalPoint(netRemovalPoint: RemovalPointDto?): RemovalPoint? = netRemovalPoint?.let {
        RemovalPoint(
            idPoint = it.id,
            name = it.name,
            type = it.type,
            isDiffPoint = it.isDiffPoint,
            isPickUp = it.isPickUp
        )
    }

    private fun mapPartner(partnerDto: PartnerDto?): Partner? = partnerDto?.let {
        Partner(name = it.name, network = it.network, reference = it.reference)
    }

    private fun mapDeliveryChoice(deliveryChoiceDto: DeliveryChoiceDto?): DeliveryChoice? =
        deliveryChoiceDto?.let {
            DeliveryChoice(
                deliveryChoice = it.deliveryChoice,
                accola = it.accola,
                thirdParty = it.thirdParty,
                safePlace = it.safePlace,
                balContreSigne = it.balContreSigne,
                extensionBP = it.extensionBP
            )
        }

    /**
     * contactId is renamed contactID. Sender and recipient can each be null on their own, because
     * mapAddress passes null through.
     */
    private fun mapContextInfo(netContextInfo: ContextInfoDto?): ContextInfo? = netContextInfo?.let {
        ContextInfo(
            contactID = it.contactId,
            orderNumber = it.orderNumber,
            sender = mapAddress(it.sender),
            recipient = mapAddress(it.recipient)
        )
    }

    /**
     * Shared by the context info, PAPLR and recipient mappings. Null input gives null; otherwise
     * all eight fields are copied as they are.
     */
    private fun mapAddress(netAddress: AddressDto?): Address? = netAddress?.let {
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

    /**
     * Of the timeline fields, only the date is parsed, and only when present. A null list becomes
     * an empty list.
     */
    private fun mapTimeLines(timelineEntities: List<TimelineDto>?): List<TimeLine> = timelineEntities?.map {
        val id = it.id

        TimeLine(
            id = id,
            shortLabel = it.shortLabel,
            longLabel = it.longLabel,
            status = it.status,
            type = it.type,
            date = it.date?.let { date -> DateUtil().stringToDate(date) },
            country = it.country,
            code = it.code,
        )
    } ?: emptyList()

    /**
     * A message is dropped through the labelled return when its type string matches no
     * MessageTypes constant name exactly. The comparison is case-sensitive, so a lower-case
     * spelling of a constant is dropped too, and the result can be shorter than the input.
     */
    private fun mapMessages(messageEntities: List<MessageDto>?): List<Message> = messageEntities?.mapNotNull {
        Message(
            order = it.order,
            type = MessageTypes.values().firstOrNull { type -> type.name == it.type } ?: return@mapNotNull null,
            message = it.message
        )
    } ?: emptyList()

    /**
     * Holders 1 and 2 are both letters (COURRIER). This mapping must agree with the holder values
     * that ShipmentMapper writes. A shipment without holder has no type.
     */
    private fun mapShipmentType(shipmentDto: ShipmentDto): ShipmentType? {
        // A holder outside 1 to 4 throws, which makes map fail for the whole shipment instead of
        // leaving its type empty.
        return when (shipmentDto.holder) {
            1, 2 -> ShipmentType.COURRIER
            3 -> ShipmentType.CHRONO
            4 -> ShipmentType.COLIS
            null -> null
            else -> throw IllegalArgumentException("Unknown holder: ${shipmentDto.holder}")
        }
    }

    /**
     * Only holder 4 gets a real subtype. isParcelBack true gives COLIS_RETOUR, which takes
     * priority over a present cpass (COLIS_PASS); anything else gives COLIS. Every other holder,
     * null included, gives NONE, so unlike mapShipmentType this never throws.
     */
    private fun mapShipmentSubtype(shipmentDto: ShipmentDto): ShipmentSubType = when (shipmentDto.holder) {
        4 -> {
            ShipmentSubType.COLIS
            if(shipmentDto.contextData?.isParcelBack != null && shipmentDto.contextData!!.isParcelBack == true){
                ShipmentSubType.COLIS_RETOUR
            } else{
                if(shipmentDto.contextData?.cpass != null){
                    ShipmentSubType.COLIS_PASS
                } else {
                    ShipmentSubType.COLIS
                }
            }

        }
        else -> ShipmentSubType.NONE
    }

    /**
     * Builds a new list in input order. It is called only when services is non-null, so an empty
     * input gives an empty list.
     */
    private fun mapServices(servicesDto: List<ShipmentServiceDto>): List<ShipmentService> {
        val shipmentServices = arrayListOf<ShipmentService>()
        for (serviceDto: ShipmentServiceDto in servicesDto) {
            shipmentServices.add(
                ShipmentService(
                    name = serviceDto.name,
                    status = serviceDto.status
                )
            )
        }
        return shipmentServices
    }

    private fun mapNotifications(notifications: List<ShipmentNotificationDto>?): List<ShipmentNotification>? {
        return null
    }

    /**
     * Only a null title falls back to the shipment id; an empty title string is kept as it is.
     */
    fun mapTitle(title:String?, shipmentId: String):String {
        if (title == null) {
            return shipmentId
        }
        return title
    }

}
