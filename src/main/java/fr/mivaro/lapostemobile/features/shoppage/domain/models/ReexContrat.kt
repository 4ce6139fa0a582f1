/*
 * Holds one contract's type, dates, old and new addresses, beneficiary, activation mode and
 * status, and is Serializable so it can travel as one object.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import fr.mivaro.lapostemobile.api.data.order.NewAddress
import fr.mivaro.lapostemobile.api.data.order.OldAddress
import java.io.Serializable

/**
 * Only reexType, reexName and duration have defaults, so every other field must be passed even
 * when it is null.
 */
data class ReexContrat(
    val reexType: ReexType ?= null,
    val reexName: String ?= null,
    val dateStartContrat: String?,
    val dateEndContrat: String?,
    val reexOldAddress : OldAddress?,
    val reexNewAddress : NewAddress?,
    val beneficiary: String?,
    val modeActivation: Activation,
    val status: ReexStatus,
    val duration: String? = null,
    val orderConfirmationBeneficiaries: String,
) : Serializable
