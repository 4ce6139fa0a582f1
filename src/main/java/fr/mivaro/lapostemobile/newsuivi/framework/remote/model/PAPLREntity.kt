/*
 * Holds recipient and sender addresses plus flags. The pod and ar properties are read from the
 * JSON keys poDExists and arExists.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

/**
 * Only QRCodeColisSignExists is nullable among the flags, defaulting to null.
 */
data class PAPLREntity (
        val recipient: AddressEntity?,
        val sender: AddressEntity?,
        @SerializedName("poDExists") val pod : Boolean,
        @SerializedName("arExists") val ar : Boolean,
        val QRCodeColisSignExists : Boolean? = null
)
