/*
 * Holds a time of day as separate hour and minute integers.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class OpeningTime(
    val hour: Int,
    val minute: Int
)
