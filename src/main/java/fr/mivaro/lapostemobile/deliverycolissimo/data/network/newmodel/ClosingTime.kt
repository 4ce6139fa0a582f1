/*
 * Holds a time of day as separate hour and minute integers, with no range check.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class ClosingTime(
    val hour: Int,
    val minute: Int
)
