/*
 * Contract for components that can show and hide a loading indicator.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.common

interface LoaderCallbacks {

    fun showLoader()

    fun hideLoader()
}
