package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable
import java.util.Date

/**
 * Being Serializable, every property value must be Serializable too, or writing an instance throws
 * NotSerializableException. registeringStatus is Unknown unless given.
 */
data class Shipment(
    val notifAvailable: Boolean?,
    val idShip: String,
    val product: String?,
    val deliveryCity: String?,
    val isFinal: Boolean,
    val entryDate: Date?,
    val deliveryDate: Date?,
    val estimDate: Date?,
    val event: List<Event>?,
    val contextData: ContextData?,
    val timeline: List<TimeLine>?,
    val message: List<Message>?,
    val holder: Int?,
    var title: String?,
    var type: SenderOrReceiver,
    val shipmentType: ShipmentType?,
    val shipmentSubType: ShipmentSubType,
    val notifications: List<ShipmentNotification>?,
    val registeringStatus: RegisteringStatus = RegisteringStatus.Unknown,
    val numberInstance: String?,
    val numberAVPI: String?,
    val services: List<ShipmentService>?
) : Serializable
