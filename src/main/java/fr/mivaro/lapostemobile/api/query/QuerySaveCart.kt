package fr.mivaro.lapostemobile.api.query

class QuerySaveCart {
    var saveCartDescription: String? = null //  Cart description
    var saveCartName: String?  = null //  Cart name
}
