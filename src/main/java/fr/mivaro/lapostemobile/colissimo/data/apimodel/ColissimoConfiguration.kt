/*
 * Gson model for a configuration payload: lists of arrival and departure countries, parcel
 * formats, content natures and national and international insurances, plus default countries,
 * price and compensation. Every field and every list element is nullable, so missing keys or null
 * entries load without failing.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * The default countries are plain strings rather than Country objects, and nothing here links them
 * to the country lists.
 */
data class ColissimoConfiguration(
    @SerializedName("arrivalCountries")
    var arrivalCountries: List<Country?>?,
    @SerializedName("colisFormats")
    var colisFormats: List<ParcelFormat?>?,
    @SerializedName("contentsNatures")
    var contentsNatures: List<ContentsNature?>?,
    @SerializedName("defaultArrivalCountry")
    var defaultArrivalCountry: String?,
    @SerializedName("defaultCompensationByWeight")
    var defaultCompensationByWeight: Int?,
    @SerializedName("defaultDepartureCountry")
    var defaultDepartureCountry: String?,
    @SerializedName("defaultPrice")
    var defaultPrice: DefaultPrice?,
    @SerializedName("departuresCountries")
    var departuresCountries: List<Country?>?,
    @SerializedName("internationalInsurances")
    var internationalInsurances: List<Insurance?>?,
    @SerializedName("nationalInsurances")
    var nationalInsurances: List<Insurance?>?
)
