/*
 * Closed set of map states; Content, carrying the elements to draw, is the only one.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatormap

sealed class LocatorMapViewState {
    class Content(val content: LocatorMapContentState) : LocatorMapViewState()
}
