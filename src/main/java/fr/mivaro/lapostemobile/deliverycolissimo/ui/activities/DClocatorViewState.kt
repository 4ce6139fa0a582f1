/*
 * Models the locator screen as an error message, a loading state or ready content to render.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

sealed class DClocatorViewState {
    class Error(val message: String) : DClocatorViewState()
    object Loading : DClocatorViewState()
    data class Content(
        val content: DClocatorViewContent
    ) : DClocatorViewState()
}
