/*
 * Holds optional details of one Colissimo parcel in an order confirmation.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

data class ColissimoConfirmationItem(
    val code: String? = null,
    val trackingId: String? = null,
    val productRange: String? = null,
    val maxValidityDate: String? = null,
    val pickingDate: String? = null,
    val maxPickingHour: String? = null,
    val depositMode: String? = null,
) {
    /**
     * Null depositMode yields false; otherwise true only on an exact, case-sensitive match.
     */
    fun isDepositMode(value: String) = depositMode?.let { this.depositMode == value } ?: false

}
