/*
 * Wraps the element list that a list Content view state carries.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatorlist

data class DCpostalPlacesListContentState (val list: List<DCpostalPlacesListViewStateElement>)
