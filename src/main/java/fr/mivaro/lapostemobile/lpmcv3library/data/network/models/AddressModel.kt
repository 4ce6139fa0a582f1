/*
 * Immutable value holding one address both as a formatted string and as separate parts.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network.models

data class AddressModel(
    val formatted: String,
    val street_address: String,
    val locality: String,
    val postal_code: String,
    val country: String
)
