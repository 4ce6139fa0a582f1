/*
 * Callbacks a screen implements to handle each augmented-reality entry outcome.
 */
package fr.mivaro.lapostemobile.features.homepage

interface ARListener {
  fun installArCore()
  fun showingPopinDeviceIncompatible()
  fun showingOnBoarding()
  fun openArMainPage()
}
