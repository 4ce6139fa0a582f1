/*
 * Maps an activation reply from JSON through Gson, and every field is declared non-null.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops R8 or ProGuard from removing or renaming this class, so Gson's reflective lookup
 * still matches the SerializedName keys.
 */
@Keep
data class ActivationResponseDto (
    @SerializedName("returnCode") val returnCode: Int,
    @SerializedName("returnMessage") val returnMessage: String,
    @SerializedName("lang") val language: String,
    @SerializedName("scope") val scope: String,
    @SerializedName("idShip") val shipmentId: String,
    @SerializedName("ccuid") val ccuid: String,
    @SerializedName("serviceName") val serviceName: String
)
