/*
 * Holds a postal address with name, contact and company details as a mutable value, every field
 * defaulted so it can be created empty and filled in later.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.CountryAddress

/**
 * Being a data class, it compares and copies by all fifteen properties; isProfessionnal starts
 * false, apart from socialReason.
 */
data class ColissimoAddress(
    var civility : String = "",
    var lastname: String = "",
    var firstname: String = "",
    var address: String = "",
    var postalCode: String = "",
    var city: String = "",
    var country: CountryAddress = CountryAddress("", ""),
    var phoneNumber : String = "",
    var appartementFloor : String = "",
    var building : String = "",
    var addressComplement : String= "",
    var placeSaidOrPostBox: String = "",
    var email : String = "",
    var socialReason : String = "",
    var isProfessionnal : Boolean = false
)
