/*
 * Holds one shipment as Gson decodes it from JSON, with events, context data, timeline steps,
 * messages, notifications and services in their own model classes.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

/**
 * Only services names its JSON key explicitly; every other property uses its own name, and only
 * idShip and isFinal are non-null.
 */
data class ShipmentDto(
    val holder: Int?,
    val notifAvailable: Boolean?,
    val idShip: String,
    val product: String?,
    val deliveryCity: String?,
    val isFinal: Boolean,
    val entryDate: String?,
    val deliveryDate: String?,
    val estimDate: String?,
    val event: List<EventDto>?,
    val contextData: ContextDataDto?,
    val timeline: List<TimelineDto>?,
    val message: List<MessageDto>?,
    val origin: String?,
    val name: String?,
    val title: String?,
    val type: String?,
    val urlDetail: String? = null,
    val notification: List<ShipmentNotificationDto>? = null,
    val numberInstance: String?,
    val numberAVPI: String?,

    @SerializedName("services")
    val services: List<ShipmentServiceDto>?
)
