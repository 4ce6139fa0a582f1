/*
 * Holds one postal address as mutable, non-null properties, with its lines grouped in the nested
 * Address beside locality, postal code, country code and rnvp check results.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network.models

data class PostalAddressModel(
    var address: Address,
    var countryCode: String,
    var isBtoB: Boolean,
    var label: String,
    var locality: String,
    var postalCode: String,
    var postalId: String,
    var postalIdv2: String,
    var rnvpCheckMethod: String,
    var rnvpChecked: Boolean,
    var rnvpValidation: String,
    var verifiedAt: String
) {
    /**
     * Keeps only the lines numbered 1, 4, 6 and 7, all as non-null strings.
     */
    data class Address(
        var line1: String,
        var line4: String,
        var line6: String,
        var line7: String
    )
}
