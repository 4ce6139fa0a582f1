package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

/**
 * Where a pick-up store stands (the "geoPoint" of a store).
 */
data class GeoPoint(
    val latitude: Double,
    val longitude: Double
)
