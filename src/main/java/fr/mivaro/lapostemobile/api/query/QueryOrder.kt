/*
 * An order lookup by code, for the userId inherited from SpecificUser.
 */
package fr.mivaro.lapostemobile.api.query

class QueryOrder : SpecificUser() {
    var code: String? = null
}
