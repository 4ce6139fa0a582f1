package fr.mivaro.lapostemobile.api.query

class QueryStores : QueryList() {
    var location: QueryLocation? = null
    var searchText: String? = null //  text to perform search upon
}
