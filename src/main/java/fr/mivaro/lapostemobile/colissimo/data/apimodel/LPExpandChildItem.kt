package fr.mivaro.lapostemobile.colissimo.data.apimodel

/**
 * One entry of an expandable list on the Colissimo home page: a title and the LPImageTextItem rows
 * shown under it.
 */
data class LPExpandChildItem(
    var text: String?,
    var items: List<Any>?
)
