/*
 * Models the locator screen as exactly one of three states: loading, content or error.
 */
package fr.mivaro.lapostemobile.localisateur.activities

sealed class LocatorViewState {
    object Loading : LocatorViewState()
    data class Content(val content: LocatorViewContent) : LocatorViewState()
    class Error(val message: String) : LocatorViewState()
}
