/*
 * Pairs a possibly null list of DCpointRetrait entries with an error message string.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.domain.model

data class DCListPointRetrait (
    val listPoint: List<DCpointRetrait>?,
    val errorMessage: String
)
