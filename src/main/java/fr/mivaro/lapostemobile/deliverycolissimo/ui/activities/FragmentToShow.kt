/*
 * Selects which of two views, list or map, the locator shows.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

sealed class FragmentToShow {
    object List : FragmentToShow()
    object Map : FragmentToShow()
}
