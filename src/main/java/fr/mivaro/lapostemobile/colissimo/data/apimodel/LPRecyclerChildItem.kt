package fr.mivaro.lapostemobile.colissimo.data.apimodel

/**
 * A card of the Colissimo home page list: a drawable, a title and a description.
 */
data class LPRecyclerChildItem(
    var image: Int,
    var title: String?,
    var desc: String?
)
