/*
 * Holds the result of both lookups in DCLocationRemoteApiInterface: a latitude and longitude
 * bounding box, the search origin, pagination data and the matched stores.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class DCResponsePRPhoneix(
    val boundEastLongitude: Double,
    val boundNorthLatitude: Double,
    val boundSouthLatitude: Double,
    val boundWestLongitude: Double,
    val pagination: Pagination,
    val sourceLatitude: Double,
    val sourceLongitude: Double,
    val stores: List<Store>
)
