/*
 * Mutable, serializable address record; every field has a default, so an empty instance can be
 * built and then filled in.
 */
package fr.mivaro.lapostemobile.lrmobile.business.domain.model

import java.io.Serializable

/**
 * Only title, names and email are non-null; the other fields allow null but start empty, with the
 * country defaulting to "fr"/"FRANCE".
 */
data class MCMAddress(
    var title: String = "",
    var firstName: String = "",
    var lastName: String = "",
    var apartment: String? = "",
    var building: String? = "",
    var complementaryAddress: String? = "",
    var streetNumber: String? = "",
    var locality: String? = "",
    var postCode: String? = "",
    var city: String? = "",
    var countryIso: String? = "fr",
    var country: String? = "FRANCE",
    var companyName: String? = "",
    var companyService: String? = "",
    var email: String = "",
    var phoneNumber: String? = ""
    ) : Serializable
