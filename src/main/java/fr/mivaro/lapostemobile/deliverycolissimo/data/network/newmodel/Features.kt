/*
 * Wraps a list of Entry values under a single entry field.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class Features(
    val entry: List<Entry>
)
