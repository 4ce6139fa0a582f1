package fr.mivaro.lapostemobile.api.data.product

import com.google.gson.annotations.SerializedName

data class MtelVisuel(
    @SerializedName("code")
    val code: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("mediaUrl")
    val mediaUrl: String
)
