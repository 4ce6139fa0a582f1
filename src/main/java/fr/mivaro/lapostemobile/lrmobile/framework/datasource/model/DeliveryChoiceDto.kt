/*
 * Maps a JSON delivery-choice object whose fields are all nullable integers.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

/**
 * Because every field is Int?, a consumer must tell an absent value (null) apart from zero.
 */
data class DeliveryChoiceDto(
    @SerializedName("deliveryChoice")
    val deliveryChoice: Int?,
    @SerializedName("accola")
    val accola: Int?,
    @SerializedName("thirdParty")
    val thirdParty: Int?,
    @SerializedName("safePlace")
    val safePlace: Int?,
    @SerializedName("balContreSigne")
    val balContreSigne: Int?,
    @SerializedName("extensionBP")
    val extensionBP: Int?
)
