/*
 * Holds one page of pickup-store search results: the list of stores, the coordinates the search
 * started from, a bounding box given by its four edges, and paging details.
 */
package fr.mivaro.lapostemobile.api.data.pickupStore

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Pagination

data class PickupStoreResponsePhoneix (
    val boundEastLongitude : Double,
    val boundNorthLatitude : Double,
    val boundSouthLatitude : Double,
    val boundWestLongitude : Double,
    val pagination : Pagination,
    val sourceLatitude : Double,
    val sourceLongitude : Double,
    val stores : List<Store>
)
