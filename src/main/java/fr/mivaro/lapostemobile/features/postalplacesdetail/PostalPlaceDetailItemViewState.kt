/*
 * Screen states for a postal place detail item: loading, an error with a message, or mapped
 * content.
 */
package fr.mivaro.lapostemobile.features.postalplacesdetail

sealed class PostalPlaceDetailItemViewState {

    object Loading : PostalPlaceDetailItemViewState()
    class Error(val message: String) : PostalPlaceDetailItemViewState()
    data class Content(val content: PostalPlaceDetailItemViewContent) : PostalPlaceDetailItemViewState()
}
