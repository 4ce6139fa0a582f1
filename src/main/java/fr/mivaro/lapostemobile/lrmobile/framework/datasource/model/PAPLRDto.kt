/*
 * Pairs recipient and sender addresses, either of which may be absent, with two existence flags.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

data class PAPLRDto(
    val recipient: AddressDto?,
    val sender: AddressDto?,
    val poDExists: Boolean,
    val arExists: Boolean
)
