/*
 * The events passed to the locator view model's onEvent. DClocatorActivity sends InitialLoad at
 * creation and SwitchMoved from its switch. The other events carry map coordinates, a Context for
 * lookups by address or position, or a clicked cluster item with its detail type.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

import android.content.Context

import fr.mivaro.lapostemobile.deliverycolissimo.ui.map.DClocatorMapClusterItem
import fr.mivaro.lapostemobile.deliverycolissimo.viewmodel.DCpointRetraitDetailType

sealed class DClocatorEvents {
    object InitialLoad : DClocatorEvents()
    object BackWasPressed : DClocatorEvents()
    data class CameraMoved(val latitude: Double, val longitude: Double) : DClocatorEvents()
    data class GetSelectedPostalElementsByAddress(val ctx: Context) : DClocatorEvents()
    data class GetSelectedPostalElementsByPosition(val latitude: Double, val longitude: Double, val ctx: Context) : DClocatorEvents()
    data class PostalOrMarchantElementClick(
        val officeDetail: DClocatorMapClusterItem,
        val detailType: DCpointRetraitDetailType
    ) : DClocatorEvents()

    data class MapElementClicked(
        val locationDetails: DClocatorMapClusterItem,
    ) : DClocatorEvents()

    /**
     * DClocatorActivity sends Right when the switch is turned on and Left when it is turned off.
     */
    data class SwitchMoved(
        val direction: MovementDirection
    ) : DClocatorEvents()
}
