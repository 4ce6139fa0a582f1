/*
 * A sealed map view state; Content is its only case and carries the elements.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap

sealed class DClocatorMapViewState {
    class Content(val content: DClocatorMapContentState) : DClocatorMapViewState()
}
