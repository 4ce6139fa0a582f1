/*
 * Pairs a CourierEntity list with an Int total stored separately from it.
 */
package fr.mivaro.lapostemobile.aftership.data.model

data class DataDetectCourierEntity(
    val couriers: List<CourierEntity>,
    val total: Int
)
