package fr.mivaro.lapostemobile.colissimo.data.apimodel

/**
 * A row with a drawable and a text (CustomImageTextView).
 */
data class LPImageTextItem(
    var text: String,
    var image: Int
)
