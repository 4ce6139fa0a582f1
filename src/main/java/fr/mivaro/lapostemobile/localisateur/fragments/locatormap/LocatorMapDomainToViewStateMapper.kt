/*
 * Turns domain postal elements into map view-state elements, one cluster item per element, kept in
 * input order. Each item gets an upper-cased, multi-line address label. It also gets the element
 * itself as a pickup model, or null when the element is not a pickup point. Both values come from
 * private helpers.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatormap

import android.annotation.SuppressLint
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.map.LocatorMapClusterItem
import org.apache.commons.lang3.StringUtils

class LocatorMapDomainToViewStateMapper {

    /**
     * An empty input gives an empty list. The fixed 0 and "" are passed unchanged for every item.
     */
    fun map(domainList: List<PostalElement>): List<LocatorMapViewStateElement> {
        val viewList = arrayListOf<LocatorMapViewStateElement>()
        domainList.forEach {
            viewList.add(
                    LocatorMapViewStateElement(
                            LocatorMapClusterItem(
                                    it.type,
                                    it.latitude,
                                    it.longitude,
                                    it.name,
                                    populateAddressForDetail(it),
                                    0,
                                    "",
                                    it.id,
                                    it.isFavorite,
                                    it.open,
                                    pickupDomainModel(it)
                            )
                    )
            )
        }
        return viewList
    }

    @SuppressLint("DefaultLocale")
    private fun populateAddressForDetail(office: PostalElement): String {
        val stringBuilder = StringBuilder()
        if (office.address.isNotEmpty()) {
            stringBuilder.append(StringUtils.upperCase(office.address))
            // Only mailbox addresses get the indicative note appended.
            if (office.type == PostalElementType.MailBox) {
                stringBuilder.append(StringUtils.capitalize(" (à titre indicatif)"))
            }
        }
        // The line break goes in only between the address and a postal code or town. For example,
        // "1 rue de la paix", "75002" and "Paris" give "1 RUE DE LA PAIX,\n75002 PARIS".
        if (!(office.postalCode.isEmpty() && office.town.isEmpty())) {
            if (stringBuilder.isNotEmpty()) {
                stringBuilder.append(",\n")
            }
        }
        stringBuilder.append(StringUtils.upperCase(office.postalCode))
        if (office.town.isNotEmpty()) {
            // The space goes in only when both the code and the town are present.
            if (office.postalCode.isNotEmpty()) {
                stringBuilder.append(" ")
            }
            stringBuilder.append(StringUtils.upperCase(office.town))
        }
        return stringBuilder.toString()
    }

    /**
     * Returns the same element for Pickup types and null for all others, so only pickup items
     * carry a pickup model.
     */
    private fun pickupDomainModel(postalElement: PostalElement) =
            when (postalElement.type) {
                is PostalElementType.Pickup -> postalElement
                else -> null
            }
}
