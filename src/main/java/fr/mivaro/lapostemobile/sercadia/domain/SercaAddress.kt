package fr.mivaro.lapostemobile.sercadia.domain

import java.io.Serializable

/**
 * Represents an address entered by the user and the corrected address.
 */
data class SercaAddress (
    var typeResult: String? = "json",
    var civility: SercaCivility? = null,
    var lastName: String? = null,
    var firstName: String? = null,
    var apartment:String? = null,
    var building:String? = null,
    var street: String,
    var complement:String? = null,
    var postalCode: String,
    var city: String,
    var country: String,
    var isoCode: String? = null,
    var isSelected:Boolean = false
): Serializable
