/*
 * Holds one postal address for a Colissimo shipment in mutable string fields that all default to
 * empty, so an instance can be created blank and filled in later.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

/**
 * As a data class, equality and copy cover every field, including the isProfessionnal flag.
 */
data class ColissimoAddress(
    var isProfessionnal: Boolean = false,

    var email: String = "",
    var companyName: String = "",
    var civility: String = "",
    var firstname: String = "",
    var lastname: String = "",

    var country: String = "",

    var streetNumber: String = "",
    var postalCode: String = "",
    var city: String = "",
    var placeSaidOrPostBox: String = "",
    var phoneNumber: String = "",

    var building: String = "",
    var appartementFloor: String = "",
    var digicode: String = ""
)
