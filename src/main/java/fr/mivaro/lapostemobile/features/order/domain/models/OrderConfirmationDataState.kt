/*
 * Mutable per-range confirmation states; sections start null and the physical-product flag starts
 * false.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

data class OrderConfirmationDataState(
    var colissimoEntry: ColissimoConfirmationViewState? = null,
    var reexEntry: ReexConfirmationViewState? = null,
    var noGlueEntry: NoGlueConfirmationViewState? = null,
    var showPhysicalProduct: Boolean = false,
)
