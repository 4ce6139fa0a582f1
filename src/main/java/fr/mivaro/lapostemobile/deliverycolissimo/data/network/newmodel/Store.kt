/*
 * Describes one pickup point with address, position, distance, features, hours and holidays.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel

data class Store(
    val address: Address,
    val closedPartially: Boolean,
    val closedTotally: Boolean,
    val displayName: String,
    val distanceKm: Double,
    val features: Features,
    val formattedDistance: String,
    val geoPoint: GeoPoint,
    val holidays: List<Holiday>,
    val name: String,
    val openingHours: OpeningHours,
    val pickupPointType: String
)
