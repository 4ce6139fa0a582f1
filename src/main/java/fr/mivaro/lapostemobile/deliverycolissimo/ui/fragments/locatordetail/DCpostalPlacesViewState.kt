/*
 * A closed set of two singleton states for how the postal place detail is displayed.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail

sealed class DCpostalPlacesViewState {
    object ShowSlidingDetail : DCpostalPlacesViewState()
    object ShowFullScreenDetail : DCpostalPlacesViewState()
}
