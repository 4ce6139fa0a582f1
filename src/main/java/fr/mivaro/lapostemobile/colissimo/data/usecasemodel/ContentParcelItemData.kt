/*
 * Describes one parcel content line with weight, quantity, unit price and origin country,
 * defaulting to zeros so it can be filled in later.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class ContentParcelItemData(
    var description: String = "",
    var numberTarifSH: String = "",
    var unitWeight: Double = 0.0,
    var quantity: Int = 0,
    var unitValuePrice: Double = 0.0,
    var objectOriginCountry: Country = Country("", "", 0.0, 0.0),
    var pleaseSpecifyReason: String = "",
    var pleaseSpecifyReasonOfReturnGoods: String = ""
)
