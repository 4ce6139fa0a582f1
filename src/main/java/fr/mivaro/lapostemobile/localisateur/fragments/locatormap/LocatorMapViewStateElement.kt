/*
 * Wraps one cluster item as an element of the map view state.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatormap

import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem

data class LocatorMapViewStateElement(val locatorMapClusterItem: LocatorMapClusterItem)
