/*
 * Holds the display-ready data for one post office or relay point detail, as built by the mapper.
 * postalOrMerchant is the only mutable field; every other field is fixed at construction.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.fragments.locatordetail

import fr.mivaro.lapostemobile.deliverycolissimo.domain.model.WeekDayOpeningHours
import fr.mivaro.lapostemobile.utils.address.PostalOrMerchant

data class DCPostalPlaceDetailItemViewContent(
    var postalOrMerchant: PostalOrMerchant,
    val elementTypeText: String,
    val title: String?,
    val address: String,
    val identifiant: String?,
    val accessibilityInfo: String?,
    val openingHoursObject: ArrayList<WeekDayOpeningHours>,
    val openhoursListString: ArrayList<String>,
    val closedTotally: Boolean?
) {

}
