package fr.mivaro.lapostemobile.api.query

/** A query sent as a JSON body. */
interface QueryJsonModel {
    fun getJsonModel(): String?
}
