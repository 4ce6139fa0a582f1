package fr.mivaro.lapostemobile.api.query

class QueryProductSuggestions {
    /**
     * max is kept as text, like term, not as a number.
     */
    var max: String? = null //  Max suggestions
    var term: String? = null  //  term
}
