/*
 * Lets a component ask its host to show or hide a loader.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

interface LoaderCallbacks {
    fun showLoader()
    fun hideLoader()
}
