package fr.mivaro.lapostemobile.features.order.domain.models

/**
 * view state of Reex confirmation
 */
data class ReexConfirmationViewState(
    var showBlock: Boolean = false,
    var reexContractName: String? = null,
    var reexBeneficiaries: String? = null,
    var reexDuration: String? = null,
    var reexEntryDate: String? = null
)
