/*
 * Holds one shipment record as an immutable Kotlin data class, with its events, timeline,
 * messages, notifications and purchase held as nested entity lists or objects; only idShip and
 * isFinal are non-null.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

/**
 * Nullable parameters without a default, such as holder or numberAVPI, must still be passed when
 * constructing. Omitted defaults differ by field: leaving out productCode yields "", while leaving
 * out urlDetail yields null.
 */
data class ShipmentEntity(
    val holder: Int?,
    val checkcustom: String?,
    val notifAvailable: Boolean?,
    val idShip: String,
    val product: String?,
    val deliveryCity: String?,
    val isFinal: Boolean,
    val entryDate: String?,
    val deliveryDate: String?,
    val estimDate: String?,
    val event: List<EventEntity>?,
    val contextData: ContextDataEntity?,
    val timeline: List<TimelineEntity>?,
    val message: List<MessageEntity>?,
    val origin: String?,
    val name: String?,
    val title: String?,
    val type: String?,
    val urlDetail: String? = null,
    val notification: List<ShipmentNotificationEntity>? = null,
    val numberInstance: String?,
    val numberAVPI: String?,
    val systemOwner: Int? = null,
    val productCode: String? = "",
    val coclico: String? = "",
    val url: String? = "",
    val canal: String? = "",
    val status: String? = "",
    val favorite: Boolean? = null,
    val urlWebview: String? = "",
    val QRCodeColisSignExists: Boolean? = null,
    val CTACarto: Boolean? = null,
    val purchase: PurchaseEntity? = null,
    val typology: String? = "",
    val customEvent: List<EventEntity>? = null
)
