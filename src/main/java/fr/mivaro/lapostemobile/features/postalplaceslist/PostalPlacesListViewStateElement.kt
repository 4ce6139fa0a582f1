/*
 * Holds the display-ready data for one row of the postal places list: preformatted text, open
 * status, image, coordinates, favourite flag and the optional PostalElement it came from.
 */
package fr.mivaro.lapostemobile.features.postalplaceslist

import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType

/**
 * pickupDomainModel is nullable, so a row can exist without a backing PostalElement.
 */
data class PostalPlacesListViewStateElement(
    val officeTypeText: String,
    val officeType: PostalElementType,
    val officeTitle: String,
    val streetNumberAndName: String,
    val postalCodeAndCity: String,
    val officeStatus: Boolean,
    val typeImage: PostalElementTypeImage,
    val officeId: String,
    val address: String,
    val latitude: Double,
    val longitude: Double,
    val isFavourite: Boolean,
    val pickupDomainModel: PostalElement?
)
