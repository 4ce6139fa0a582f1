/*
 * Mutable state for the digital stamp block, hidden by default.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

data class NoGlueConfirmationViewState(
    var showBlockNoGlue: Boolean = false,
    var namedDeliveryDate: String? = "",
    var digitalStampNumber: String? = "",
)
