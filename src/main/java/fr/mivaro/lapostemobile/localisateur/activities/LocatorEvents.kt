/*
 * Models each input the locator screen can raise as one subtype, whose fields carry what handling
 * it needs, such as coordinates, a search keyword or the chosen filters.
 */
package fr.mivaro.lapostemobile.localisateur.activities

import android.content.Context
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterDay
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterHour
import fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter.FilterType
import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem

/**
 * Being sealed, every subtype is declared here, so a when over these events can be exhaustive
 * without an else branch.
 */
sealed class LocatorEvents {
    data class InitialLoad(
        val customerId: String?,
        val ccuToken: String,
        val isConnectedToInternet: Boolean
    ) : LocatorEvents()

    data class SwitchMoved(val direction: MovementDirection) : LocatorEvents()

    data class MapElementClicked(val locationDetails: LocatorMapClusterItem) : LocatorEvents()

    data class GetSelectedPostalElementsByPosition(
        val latitude: Double,
        val longitude: Double,
        val ctx: Context
    ) : LocatorEvents()

    data class GetSelectedPostalElementsByKeyword(
        val keyword: String,
        val context: Context
    ) : LocatorEvents()

    data class ApplyFilter(
        val filterType: FilterType,
        val filterDay: FilterDay,
        val filterHour: FilterHour,
        val context: Context
    ) : LocatorEvents()

    data class CameraMoved(
        val latitude: Double,
        val longitude: Double
    ) : LocatorEvents()

    /**
     * Events with no payload are singleton objects, so all uses share one instance and compare by
     * identity rather than by fields.
     */
    object BackWasPressed : LocatorEvents()

    data class FilterElementsByFavourite(val filterChecked: Boolean) : LocatorEvents()

    object LaunchFilterScreen : LocatorEvents()
}
