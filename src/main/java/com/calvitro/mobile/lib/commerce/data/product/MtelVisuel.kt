/*
 * Carries a visual's code, description and media URL from JSON; it is Serializable because
 * MtelOptions embeds it.
 */
package com.calvitro.mobile.lib.commerce.data.product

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
