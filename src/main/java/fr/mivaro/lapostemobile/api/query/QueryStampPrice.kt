package fr.mivaro.lapostemobile.api.query

/**
 * Every value, including weight and quantity, is held and sent as text.
 */
class QueryStampPrice {
    var destination: String? = null //  Destination
    var formatPlanche: String? = null //  Sheet format
    var nature: String? = null //  Stamp category
    var poids: String? = null //  Weight
    var quantite: String? = null //  Quantity
}
