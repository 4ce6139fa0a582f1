/*
 * Models the three detail screen states: loading, an error carrying a message, or content wrapping
 * the mapped detail data.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail

sealed class DCpostalPlaceDetailItemViewState {
    object Loading : DCpostalPlaceDetailItemViewState()
    class Error(val message: String) : DCpostalPlaceDetailItemViewState()
    data class Content(
        val content: DCPostalPlaceDetailItemViewContent
    ) : DCpostalPlaceDetailItemViewState()
}
