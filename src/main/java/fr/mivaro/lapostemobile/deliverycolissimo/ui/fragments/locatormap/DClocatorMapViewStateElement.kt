/*
 * Wraps one cluster item, which the map fragment unwraps and adds to its cluster manager.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatormap

import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem

data class DClocatorMapViewStateElement(
    val locatorMapClusterItem: DClocatorMapClusterItem
)
