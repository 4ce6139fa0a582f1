/*
 * Wraps a single integer maximum weight, with no unit stated.
 */
package fr.mivaro.lapostemobile.api.data.colissimo

data class MaxWeight(
    val maxWeight: Int
)
