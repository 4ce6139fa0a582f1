/*
 * Holds delivery-choice values mapped from JSON. Each field is a nullable Int read from the key
 * named in its @SerializedName annotation.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only balcs has a default (null), so Kotlin callers may leave it out.
 */
data class DeliveryChoiceEntity(
    @SerializedName("deliveryChoice") val deliveryChoice: Int?,
    @SerializedName("accola") val accola: Int?,
    @SerializedName("thirdParty") val thirdParty: Int?,
    @SerializedName("safePlace") val safePlace: Int?,
    @SerializedName("balContreSigne") val balContreSigne: Int?,
    @SerializedName("extensionBP") val extensionBP: Int?,
    @SerializedName("BALCS") val balcs: Int? = null,
)
