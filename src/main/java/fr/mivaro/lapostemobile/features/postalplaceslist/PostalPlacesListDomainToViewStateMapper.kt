/*
 * Turns domain postal elements into the rows the list screen shows. map converts each element in
 * order and keeps the caller's showIndicativeTxt flag. Each row gets a type title from the shared
 * constants, an icon in which the favourite icon wins over the type, a one-line postal code and
 * town, and an address block built from whichever parts are present. A retrieval point whose
 * postalOrMerchant is null throws, which fails the whole list mapping.
 */
package fr.mivaro.lapostemobile.features.postalplaceslist

import fr.mivaro.lapostemobile.features.common.PostalElementTypeImage
import fr.mivaro.lapostemobile.localisateur.domain.model.PickupType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalOrMerchant
import org.apache.commons.lang3.StringUtils
import java.util.Locale

class PostalPlacesListDomainToViewStateMapper {


    fun map(domainList: List<PostalElement>, showIndicativeTxt: Boolean): PostalPlacesListContentState {
        val list = domainList.map { mapPostalPlaceListElement(it) }
        return PostalPlacesListContentState(list, showIndicativeTxt)
    }

    /**
     * Public so a single element can be mapped outside a full list.
     */
    fun mapPostalPlaceListElement(postalElement: PostalElement): PostalPlacesListViewStateElement {
        return PostalPlacesListViewStateElement(
            officeTypeText(postalElement.type),
            postalElement.type,
            postalElement.name.uppercase(Locale.FRENCH),
            postalElement.address,
            postalCodeAndCity(postalElement),
            postalElement.open,
            typeImage(postalElement.type, postalElement.isFavorite),
            postalElement.id,
            populateAddressForList(postalElement),
            postalElement.latitude,
            postalElement.longitude,
            postalElement.isFavorite,
            pickupDomainModel(postalElement)
        )
    }

    private fun officeTypeText(type: PostalElementType): String {
        return when (type) {
            PostalElementType.PostOffice -> POSTAL_LIST_ELEMENT_TITLE_OFFICE
            is PostalElementType.RetrievalPoint -> when (type.postalOrMerchant) {
                PostalOrMerchant.Postal -> POSTAL_LIST_ELEMENT_TITLE_OFFICE
                PostalOrMerchant.Merchant -> POSTAL_LIST_ELEMENT_TITLE_MERCHANT
                null -> throw IllegalArgumentException("Postal or merchant can't be null")
            }
            is PostalElementType.Pickup -> when (type.pickupType) {
                PickupType.Consigne -> POSTAL_LIST_ELEMENT_TITLE_PICKUP_CONSIGNE
                PickupType.Relais -> POSTAL_LIST_ELEMENT_TITLE_PICKUP_RELAIS
            }
            PostalElementType.MailBox -> POSTAL_LIST_ELEMENT_TITLE_MAILBOX
        }
    }

    private fun postalCodeAndCity(office: PostalElement): String {
        return "${office.postalCode} ${office.town}"
    }

    private fun typeImage(type: PostalElementType, favourite: Boolean): PostalElementTypeImage {
        // Favourites get the favourite icon whatever their type, so a favourite mailbox shows the
        // same icon as a favourite post office.
        if (favourite) return PostalElementTypeImage.PostOfficeFavourite
        return when (type) {
            PostalElementType.PostOffice -> PostalElementTypeImage.PostOffice
            is PostalElementType.RetrievalPoint -> when (type.postalOrMerchant) {
                PostalOrMerchant.Postal -> PostalElementTypeImage.PostOffice
                PostalOrMerchant.Merchant -> PostalElementTypeImage.Merchant
                null -> throw IllegalArgumentException("Postal or merchant can't be null")
            }
            is PostalElementType.Pickup -> PostalElementTypeImage.Pickup
            PostalElementType.MailBox -> PostalElementTypeImage.Mailbox
        }
    }

    /**
     * Joins address, postal code and town, skipping empty parts. Example: mailbox "12 rue X",
     * "75001", "Paris" gives "12 RUE X (à titre indicatif),\n75001 PARIS"; with only town "Lyon"
     * it gives "LYON".
     */
    private fun populateAddressForList(office: PostalElement): String {
        val builder = StringBuilder()
        if (office.address.isNotEmpty()) {
            builder.append(StringUtils.upperCase(office.address))
            if (office.type == PostalElementType.MailBox) {
                builder.append(StringUtils.capitalize(" (à titre indicatif)"))
            }
        }
        // The separator is added only when an address was written before it, so there is no
        // leading comma when the address is empty.
        if (office.postalCode.isNotEmpty() || office.town.isNotEmpty()) {
            if (builder.isNotEmpty()) {
                builder.append(",\n")
            }
            builder.append(StringUtils.upperCase(office.postalCode))
        }
        if (office.town.isNotEmpty()) {
            // The space is added only when a postal code precedes the town.
            if (office.postalCode.isNotEmpty()) {
                builder.append(" ")
            }
            builder.append(StringUtils.upperCase(office.town))
        }
        return builder.toString()
    }

    /**
     * Non-null only for pickup types; the fragment sends it with pickup click events.
     */
    private fun pickupDomainModel(postalElement: PostalElement): PostalElement? {
        return if (postalElement.type is PostalElementType.Pickup) postalElement else null
    }
}
