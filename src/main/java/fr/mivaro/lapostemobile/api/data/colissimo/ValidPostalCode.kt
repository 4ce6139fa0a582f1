/*
 * Wraps a single flag telling whether a postal code is valid.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class ValidPostalCode(
    val validPostalCode: Boolean
)
