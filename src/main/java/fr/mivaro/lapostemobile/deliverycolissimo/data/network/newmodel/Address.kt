/*
 * Holds a postal address with two text lines, a postal code, a town, a country and a
 * default-address flag.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class Address(
    val country: Country,
    val defaultAddress: Boolean,
    val line1: String,
    val line2: String,
    val postalCode: String,
    val town: String
)
