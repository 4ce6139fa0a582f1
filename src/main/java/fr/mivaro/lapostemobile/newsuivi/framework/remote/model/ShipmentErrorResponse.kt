/*
 * Carries a shipment error reply that Gson maps from the annotated keys.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Each field defaults to null, so absent keys stay null.
 */
data class ShipmentErrorResponse (
    @SerializedName("returnCode")
    var returnCode: Int? = null,
    @SerializedName("returnMessage")
    var returnMessage: String? = null,
    @SerializedName("lang")
    var lang: String? = null,
    @SerializedName("scope")
    var scope: String? = null,
    @SerializedName("idShip")
    var idShip: String? = null,
    )
