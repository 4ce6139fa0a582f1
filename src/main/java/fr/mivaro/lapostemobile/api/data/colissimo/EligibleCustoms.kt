/*
 * Carries one flag telling whether the item is eligible for customs.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class EligibleCustoms (
    val eligible: Boolean
)
