/*
 * Closed set of home-screen events; each case is a singleton object.
 */
package fr.mivaro.lapostemobile.features.homepage

sealed class HomeScreenEvent {
  object EnterScreen : HomeScreenEvent()
  object ShortcutsBlock : HomeScreenEvent()
  object LoadDiscoverBlock : HomeScreenEvent()
}
