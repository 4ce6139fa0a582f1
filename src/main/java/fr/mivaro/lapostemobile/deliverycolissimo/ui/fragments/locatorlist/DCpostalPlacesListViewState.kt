/*
 * A sealed list view state whose only case carries the content state.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist

sealed class DCpostalPlacesListViewState {
    class Content(val content: DCpostalPlacesListContentState): DCpostalPlacesListViewState()
}
