/*
 * Top-level reply that pairs the entered Saisie with the returned Retour.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.fasterxml.jackson.annotation.JsonIgnoreProperties
import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * The Jackson annotation makes Jackson skip unknown keys; Gson does not use it and reads the
 * SerializedName keys.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
data class SercaCheckAddressResponse(
    @SerializedName("saisie")
    val enteredValue: Saisie? = null,
    @SerializedName("retour")
    val returnedValue: Retour? = null
) : Serializable
