package fr.mivaro.lapostemobile.api.query

class QueryPromotions {
    var promotionGroup: String? = null //  Promotion group
    var type: String? = null //  Promotion type
}
