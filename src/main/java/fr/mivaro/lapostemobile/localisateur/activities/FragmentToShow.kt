/*
 * Names each screen that a locator view state can ask LocatorActivity to display, from the map and
 * lists to the detail and filter views.
 */
package fr.mivaro.lapostemobile.localisateur.activities

sealed class FragmentToShow {
  object Map : FragmentToShow()
  object List : FragmentToShow()
  object ListNoFavourites : FragmentToShow()
  object SlidingDetails : FragmentToShow()
  object FullScreenDetails : FragmentToShow()
  object Filter : FragmentToShow()
}
