/*
 * Describes one point as plain values: map coordinates, a PostalOrMerchant type, name, identifier
 * and postal address fields, an accessibility flag, weekday opening hours, holidays and two
 * closure flags.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.domain.model

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.Holiday
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import java.util.ArrayList

/**
 * closedTotally defaults to false, so callers may leave it out, while closedPartially has no
 * default and must always be passed; openingHours takes a java.util.ArrayList specifically, not
 * any List.
 */
data class DCpointRetrait(
    val latitude: Double,
    val longitude: Double,
    val typeDePoint: PostalOrMerchant,
    val nom: String,
    val identifiant: String?,
    val address : String,
    val postalCode : String,
    val town : String,
    val codeCountry : String,
    val country : String?,
    val accesPersonneMobiliteReduite: Boolean,
    val openingHours: ArrayList<WeekDayOpeningHours> ,
    val closedTotally : Boolean = false,
    val soColissimoDeliveryMode : String?,
    val holidays : List<Holiday>?,
    val closedPartially : Boolean

)
