package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

/**
 * One feature of a pick-up store, such as accesPersonneMobiliteReduite = "true".
 */
data class Entry(
    val key: String,
    val value: String
)
