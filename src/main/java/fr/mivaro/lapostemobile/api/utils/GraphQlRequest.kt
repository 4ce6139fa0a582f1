/*
 * Body of a GraphQL call: the query text and its named variables.
 */
package fr.mivaro.lapostemobile.api.utils

data class GraphQlRequest(val query : String,  val variables :  Map<String,Any>)
