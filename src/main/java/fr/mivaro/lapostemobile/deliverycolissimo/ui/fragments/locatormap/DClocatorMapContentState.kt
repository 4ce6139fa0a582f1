/*
 * Holds the map elements that a map Content view state delivers.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap

data class DClocatorMapContentState(
    val list: List<DClocatorMapViewStateElement>
)
