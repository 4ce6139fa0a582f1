/*
 * Screen state for the destination switch: mapped content, an error message, or loading.
 */
package fr.mivaro.lapostemobile.ui.customswitch

sealed class DestinationTypeViewState {
    data class Content(val content: DestinationTypeViewContent) : DestinationTypeViewState()
    class Error(val message: String) : DestinationTypeViewState()
    object Loading : DestinationTypeViewState()
}
