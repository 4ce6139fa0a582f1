/*
 * Describes one pickup point as it appears in a store list, with its address, map position,
 * distance, features, opening hours and holidays.
 */
package fr.mivaro.lapostemobile.api.data.pickupStore

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Address
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Features
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.GeoPoint
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Holiday
import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.OpeningHours

/**
 * Distance comes both as a Double in kilometres and as a separate String, and closure is split
 * into a partial flag and a total flag.
 */
data class Store (
    val address : Address,
    val closedPartially : Boolean,
    val closedTotally : Boolean,
    val displayName : String,
    val distanceKm : Double,
    val features : Features,
    val  formattedDistance : String,
    val  geoPoint: GeoPoint,
    val holidays : List<Holiday>,
    val name : String,
    val openingHours : OpeningHours,
    val pickupPointType : String,
)
