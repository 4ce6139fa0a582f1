/*
 * Holds one message with its order and type. Each field is mapped from the JSON key named in its
 * annotation.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class MessageEntity (
        @SerializedName("order") val order : Int,
        @SerializedName("type") val type : String,
        @SerializedName("message") val message : String
)
