/*
 * Gson model of one parcel format, with a nested AdditionalCost.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Size limits arrive as nullable strings, so numeric checks must parse them first.
 */
data class ParcelFormat(

    @SerializedName("LLHMax")
    var lLHMax: String?,

    @SerializedName("heightMax")
    var heightMax: String?,

    @SerializedName("label")
    var label: String?,

    @SerializedName("type")
    var type: String?,

    @SerializedName("additionalCost")
    var additionalCost: AdditionalCost?,

    @SerializedName("LLHMin")
    var lLHMin: String?
)
