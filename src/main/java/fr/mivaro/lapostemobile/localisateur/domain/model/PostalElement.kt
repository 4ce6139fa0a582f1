/*
 * Describes one postal site: its coordinates, address, open state, kind and favorite flag, plus
 * optional accessibility, services, hours and calendar details that default to null or false.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

import fr.mivaro.lapostemobile.localisateur.models.HoraireDetails
import fr.mivaro.lapostemobile.model.FavoriteModel

/**
 * Equality and hashCode include the mutable databaseModel, so setting it changes how instances
 * compare.
 */
data class PostalElement(
    val id: String,
    val latitude: Double,
    val longitude: Double,
    val name: String,
    val address: String,
    val postalCode: String,
    val town: String,
    val open: Boolean,
    val type: PostalElementType,
    val isFavorite : Boolean,
    val accessibilityInfo : AccessibilityInfo? = null,
    val officeServices: OfficeServices? = null,
    val openingHours: OpeningHours? = null,
    val listeHoursCalender : List<HoraireDetails>? = null,
    val showCalender: Boolean = false,
    val requestTime : String? = null,
    @Deprecated("used for compatibility with legacy code, delete and reformat when possible")
    var databaseModel: FavoriteModel? = null
)
