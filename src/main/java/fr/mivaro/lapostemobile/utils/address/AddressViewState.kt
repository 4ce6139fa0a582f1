/*
 * Holds one address as the screens show and edit it: the person, the street parts, and optional
 * pickup-point details such as the point id, coordinates, price and PostalOrMerchant kind. It is
 * Serializable, so its values travel whole wherever Java serialization is used. The secondary
 * constructor fills only the formatted line, street, city, postal code, country and ISO code,
 * leaving every other field at its default.
 */
package fr.mivaro.lapostemobile.utils.address

import java.io.Serializable

/**
 * As a data class, equals, hashCode and copy cover all primary-constructor properties, isSelected
 * and addressType included. So the same address selected and unselected compares unequal.
 */
data class AddressViewState(
    var civility: String? = null,
    var firstName: String? = null,
    var lastName: String? = null,
    var lieuDit: String? = null,
    var apartment: String? = null,
    var building: String? = null,
    var formatted: String? = null,
    var streetNumber: String,
    var locality: String? = null,
    var postalCode: String,
    var country: String,
    var countryIsoCode: String? = null,
    var soColissimoDeliveryMode: String? = null,
    var phoneNumber: String? = null,
    var companyName: String? = null,
    val idPointRetrait: String? = null,
    val titlePoste: String? = null,
    val coordinates: Coordinates? = null,
    val deliveryPrice: String? = null,
    val codeReseau: String? = null,
    val lotAcheminement: String? = null,
    val typeDePoint: PostalOrMerchant? = null,
    var isSelected: Boolean = false,
    var isAccountAddress: Boolean = false,
    var addressType: AddressType = AddressType.ACCOUNT
) : Serializable {

    /** The form the Places mapper (utils.places) builds: a formatted line and the address parts. */
    constructor(addressFormatted: String, addressStreet: String, addressCity: String, addressPostCityCode: String,
                addressCountry: String, addressCountryCode: String) : this(formatted = addressFormatted,
        streetNumber = addressStreet, locality = addressCity, postalCode = addressPostCityCode,
        country = addressCountry, countryIsoCode = addressCountryCode)

    /**
     * The string leaves out isAccountAddress and addressType. It quotes streetNumber, locality,
     * postalCode and country, so a null locality prints as 'null'.
     */
    override fun toString(): String =
        "AddressViewState(civility=$civility, firstName=$firstName, lastName=$lastName, lieuDit=$lieuDit, " +
            "apartment=$apartment, building=$building, formatted=$formatted, streetNumber='$streetNumber', " +
            "locality='$locality', postalCode='$postalCode', country='$country', countryIsoCode=$countryIsoCode, " +
            "soColissimoDeliveryMode=$soColissimoDeliveryMode, phoneNumber=$phoneNumber, " +
            "companyName=$companyName, idPointRetrait=$idPointRetrait, titlePoste=$titlePoste, " +
            "coordinates=$coordinates, deliveryPrice=$deliveryPrice, codeReseau=$codeReseau, " +
            "lotAcheminement=$lotAcheminement, typeDePoint=$typeDePoint, isSelected=$isSelected)"
}
