/*
 * Bundles optional default info with departure and arrival country lists; it is Serializable so it
 * can go through Java serialization.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

import java.io.Serializable

/**
 * Country lists default to empty, so only defaultInfo can be null.
 */
data class InitColissimoData(
    val defaultInfo: DefaultInfo? = null,
    val departureCountries: CountryList = CountryList(arrayListOf()),
    val arrivalCountries: CountryList = CountryList(arrayListOf())
) : Serializable
