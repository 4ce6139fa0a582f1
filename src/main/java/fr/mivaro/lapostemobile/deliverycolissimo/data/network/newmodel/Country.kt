/*
 * Holds a country identified by a required ISO code, and its display name may be null.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class Country(
    val isocode: String,
    val name: String?
)
