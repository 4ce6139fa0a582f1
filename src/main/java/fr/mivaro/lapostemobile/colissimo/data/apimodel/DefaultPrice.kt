/*
 * Holds one price entry parsed from JSON by Gson; every property is nullable, so keys missing from
 * the JSON arrive as null.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * prixHT, totalHT and weight are Double, while assuranceTotal and surcout are Int, so only the
 * Double fields accept fractional JSON numbers.
 */
data class DefaultPrice(
    @SerializedName("assuranceLabel")
    var assuranceLabel: String?,
    @SerializedName("assuranceTotal")
    var assuranceTotal: Int?,
    @SerializedName("avecSignature")
    var avecSignature: Boolean?,
    @SerializedName("prixHT")
    var prixHT: Double?,
    @SerializedName("productCodeColis")
    var productCodeColis: String?,
    @SerializedName("surcout")
    var surcout: Int?,
    @SerializedName("totalHT")
    var totalHT: Double?,
    @SerializedName("weight")
    var weight: Double?
)
