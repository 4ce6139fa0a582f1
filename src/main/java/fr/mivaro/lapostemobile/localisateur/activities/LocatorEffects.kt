/*
 * One-off actions that LocatorActivity carries out once per emission: a dialog, a map move to
 * coordinates, or a long toast.
 */
package fr.mivaro.lapostemobile.localisateur.activities

sealed class LocatorEffects {
  data class ShowPopUpEffect(val message: String) : LocatorEffects()
  data class GoToCoordinatesEffect(val latitude: Double, val longitude: Double) : LocatorEffects()
  data class ShowMessageEffect(val message: String) : LocatorEffects()
}
