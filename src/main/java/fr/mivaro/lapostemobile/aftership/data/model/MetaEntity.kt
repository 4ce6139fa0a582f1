/*
 * Holds response metadata: a required code plus optional message and type.
 */
package fr.mivaro.lapostemobile.aftership.data.model

import com.google.gson.annotations.SerializedName

data class MetaEntity(
    val code: Int,
    @SerializedName("message") val message: String? = null,
    @SerializedName("type") val type: String? = null
)
