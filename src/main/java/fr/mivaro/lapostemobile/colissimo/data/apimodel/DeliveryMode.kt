package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName

/**
 * Dto for delivery mode response (Colissimo)
 */
data class DeliveryMode(
    @SerializedName("indemnisationBoite")var indemnisationBoite: IndemnisationBoite?,
    @SerializedName("indemnisationMainPropre")var indemnisationMainPropre: IndemnisationMainPropre?,
    @SerializedName("isPossibleLivraisonBoite")var isPossibleLivraisonBoite : Boolean?,
    @SerializedName("isPossibleLivraisonMainPropre") var isPossibleLivraisonMainPropre: Boolean?
)
