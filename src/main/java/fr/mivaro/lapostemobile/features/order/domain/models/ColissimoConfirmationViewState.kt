/*
 * Reports whether Colissimo confirmation succeeded, with an optional withdrawal code and parcel
 * items.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

data class ColissimoConfirmationViewState(
    val isSuccessful: Boolean = false,
    val withdrawalCode: String? = null,
    val entries: List<ColissimoConfirmationItem>? = null
)
