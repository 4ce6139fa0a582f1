/*
 * Holds one tracked shipment's data: identifier, product, delivery city, dates, events, timelines,
 * messages, notifications and registration status. Being a data class, equality, hashing and
 * copy() cover every constructor property, including the nested lists. The registration status
 * relies on RegisteringStatus comparing by class, so shipments restored from serialized form still
 * compare equal.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model.factory

import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ContextData
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Event
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Message
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentNotification
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentSubType
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ShipmentType
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.TimeLine
import java.io.Serializable
import java.util.Date

/**
 * Only title and type can be reassigned after construction. isRegistered starts as Unknown when
 * omitted, and every other parameter has no default and must be passed, even when null.
 */
data class Shipment(
    val notifAvailable: Boolean?,
    val id: String,
    val product: String?,
    val deliveryCity: String?,
    val isFinal: Boolean,
    val entryDate: Date?,
    val deliveryDate: Date?,
    val estimDate: Date?,
    val events: List<Event>,
    val contextData: ContextData?,
    val timeLines: List<TimeLine>?,
    val messages: List<Message>?,
    val holder: Int?,
    var title: String?,
    var type: SenderOrReceiver,
    val shipmentType: ShipmentType?,
    val shipmentSubType: ShipmentSubType,
    val notifications: List<ShipmentNotification>?,
    val isRegistered: RegisteringStatus = RegisteringStatus.Unknown,
    val numberInstance: String?,
    val numberAVPI: String?
): Serializable
