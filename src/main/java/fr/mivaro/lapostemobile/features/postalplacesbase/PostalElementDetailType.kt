/*
 * Singleton choices for showing an element's detail sliding or full-screen.
 */
package fr.mivaro.lapostemobile.features.postalplacesbase

sealed class PostalElementDetailType {
    object Sliding : PostalElementDetailType()
    object FullScreen : PostalElementDetailType()
}
