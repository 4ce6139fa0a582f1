/*
 * One-off UI actions handled by DClocatorActivity.takeActionOn: an OK dialog, a long toast, or
 * moving the map to coordinates.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

sealed class DClocatorEffects {
    data class ShowPopUpEffect(val message : String) : DClocatorEffects()
    data class ShowMessageEffect(val message : String) : DClocatorEffects()
    data class GoToCoordinatesEffect(val latitude : Double, val longitude: Double) : DClocatorEffects()
}
