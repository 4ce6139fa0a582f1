/*
 * Holds the map elements that one Content render places on the map.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatormap

data class LocatorMapContentState(val list: List<LocatorMapViewStateElement>)
