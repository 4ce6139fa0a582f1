/*
 * Holds a shipment QR code payload mapped by Gson. SerializedName fixes each JSON key, so renaming
 * a property leaves the keys unchanged. Every field defaults to null when its key is absent.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import com.google.gson.annotations.SerializedName

data class ShipmentQRCode(
    @SerializedName("lang")
    var lang: String? = null,
    @SerializedName("scope")
    var scope: String? = null,
    @SerializedName("returnCode")
    var returnCode: Int? = null,
    @SerializedName("idShip")
    var idShip: String? = null,
    @SerializedName("message")
    var message: String? = null,
    @SerializedName("digitalSignatureCode")
    var digitalSignatureCode: String? = null
)
