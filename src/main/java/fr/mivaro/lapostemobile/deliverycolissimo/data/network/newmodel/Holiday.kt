/*
 * Holds a holiday period's begin and end as unparsed strings.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class Holiday(
    val begin: String,
    val end: String
)
