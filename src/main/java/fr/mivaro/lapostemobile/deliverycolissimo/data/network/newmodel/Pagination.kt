/*
 * Carries page position and size alongside total page and result counts.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class Pagination(
    val currentPage: Int,
    val pageSize: Int,
    val totalPages: Int,
    val totalResults: Int
)
