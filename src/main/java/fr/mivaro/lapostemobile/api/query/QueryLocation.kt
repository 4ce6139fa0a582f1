/*
 * A location search: coordinates, free-text query and radius, all nullable.
 */
package fr.mivaro.lapostemobile.api.query

class QueryLocation {
    var latitude: Double? = null
    var longitude: Double? = null
    var query: String? = null
    var radius: Double? = null
}
