package fr.mivaro.lapostemobile.aftership.domain.model

/**
 * Delivery status of a multi-transporter tracking or checkpoint, read from its tag.
 */
enum class DeliveryStatuses {
    Pending, InfoReceived, InTransit, OutForDelivery, AttemptFail, Delivered, AvailableForPickup, Exception, Expired, Unknown;

    companion object {
        fun mappingTag(tag: String?): DeliveryStatuses {
            return values().firstOrNull { it.name == tag } ?: Unknown
        }
    }
}
