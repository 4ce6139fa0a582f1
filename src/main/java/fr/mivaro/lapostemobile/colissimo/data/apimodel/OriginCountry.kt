/*
 * Holds one country record decoded from JSON by Gson, with each key bound explicitly through
 * @SerializedName so property names match the JSON keys verbatim.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Every property is a nullable var, so a key missing from the JSON stays null; callers must
 * null-check the min/max limits and flags before comparing them.
 */
data class OriginCountry(

    @SerializedName("activeForColissimo")
    var activeForColissimo: Boolean?,

    @SerializedName("calculateurDelai")
    var calculateurDelai: Boolean?,

    @SerializedName("hauteurmax")
    var hauteurmax: Int?,

    @SerializedName("hauteurmin")
    var hauteurmin: Int?,

    @SerializedName("isocode")
    var isocode: String?,

    @SerializedName("largeurmax")
    var largeurmax: Int?,

    @SerializedName("largeurmin")
    var largeurmin: Int?,

    @SerializedName("longueurmax")
    var longueurmax: Int?,

    @SerializedName("longueurmin")
    var longueurmin: Int?,

    @SerializedName("name")
    var name: String?,

    @SerializedName("onlyForColissimo")
    var onlyForColissimo: Boolean?,

    @SerializedName("poidsmax")
    var poidsmax: Int?,

    @SerializedName("poidsmin")
    var poidsmin: Int?,

    @SerializedName("postalCodeMandatoryForColissimo")
    var postalCodeMandatoryForColissimo: Boolean?,

    @SerializedName("retour")
    var retour: Int?,

    @SerializedName("signMandatory")
    var signMandatory: Boolean?,

    @SerializedName("specificTerritory")
    var specificTerritory: Boolean?
)
