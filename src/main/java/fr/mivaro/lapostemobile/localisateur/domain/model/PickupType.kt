/*
 * A closed set of pickup kinds; Consigne and Relais are singletons, so check them with is.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

sealed class PickupType() {
    object Consigne : PickupType()
    object Relais : PickupType()
}
