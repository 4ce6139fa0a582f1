/*
 * Holds one delivery point's details for the UI: its identifier, title, postal address, map
 * coordinates, weekly opening hours, point type, delivery mode and holiday entries, all nullable.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.model

import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.utils.address.Coordinates
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant
import java.io.Serializable

/**
 * Implements Serializable, so every property type, including Coordinates and WeekDayOpeningHours,
 * must also be serializable. Omitted holidays default to an empty list.
 */
data class DeliveryAddress(
    val idPointRetrait: String?,
    val titlePoste: String?,
    val streetNumber: String?,
    val postCode: String?,
    val locality: String?,
    val countryIso: String?,
    val country: String?,
    val coordinates: Coordinates?,
    val openingHours: ArrayList<WeekDayOpeningHours>?,
    val typeDePoint: PostalOrMerchant?,
    val soColissimoDeliveryMode: String?,
    val holidays: List<String>? = arrayListOf()
) : Serializable
