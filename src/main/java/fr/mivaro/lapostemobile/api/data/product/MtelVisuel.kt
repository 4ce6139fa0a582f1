/*
 * Describes a visual by code, description and mediaUrl; @SerializedName fixes each JSON key to its
 * property name.
 */
package fr.mivaro.lapostemobile.api.data.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class MtelVisuel(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("mediaUrl")
    val mediaUrl: String
) : Serializable
