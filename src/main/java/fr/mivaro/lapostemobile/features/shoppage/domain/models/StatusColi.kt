/*
 * Parcel states, each carrying a value string identical to its constant name.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

enum class StatusColi(val value: String) {
    READY_FOR_PICKUP("READY_FOR_PICKUP"),
    PICKUP_COMPLETE("PICKUP_COMPLETE"),
    LABEL_EXPIRED("LABEL_EXPIRED"),
    REFUND_PENDING("REFUND_PENDING"),
    REFUNDED("REFUNDED"),

}
