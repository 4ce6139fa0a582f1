/*
 * Callback that receives a filter's new on/off state after each tap.
 */
package fr.mivaro.lapostemobile.ui.facets

interface CustomFacetListener {
    fun onClick(isActive: Boolean)
}
