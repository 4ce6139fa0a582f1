/*
 * Maps a JSON message with its order, its type text and its body. Each @SerializedName pins the
 * JSON key to the field name.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

data class MessageDto(
    @SerializedName("order")
    val order: Int,
    @SerializedName("type")
    val type: String,
    @SerializedName("message")
    val message: String
)
