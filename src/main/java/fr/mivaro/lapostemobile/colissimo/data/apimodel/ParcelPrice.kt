/*
 * Carries the price quote returned for a parcel, filled by Gson from the JSON keys named in each
 * @SerializedName.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable, so a key absent from the response leaves it null, and callers must
 * null-check values such as totalHT before doing arithmetic.
 */
data class ParcelPrice(
    @SerializedName("assuranceLabel")
    var assuranceLabel: String?,

    @SerializedName("assuranceTotal")
    var assuranceTotal: Double?,

    @SerializedName("assuranceTypeRecommande")
    var assuranceTypeRecommande: String?,

    @SerializedName("avecSignature")
    var avecSignature: Boolean?,

    @SerializedName("basePrixHT")
    var basePrixHT: Double?,

    @SerializedName("prixHT")
    var prixHT: Double?,

    @SerializedName("productCodeColis")
    var productCodeColis: String?,

    @SerializedName("productCodeSurcout")
    var productCodeSurcout: String?,

    @SerializedName("surcout")
    var surcout: Double?,

    @SerializedName("totalHT")
    var totalHT: Double?,

    @SerializedName("weight")
    var weight: Double?
)
