/*
 * Holds a departure country, an arrival country and an integer weight.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class DefaultInfo (
    val arrivalCountry: String,
    val departureCountry: String,
    val weight: Int
)
