/*
 * Holds a response decoded by Gson with a title, subtitle, description, visible flag and a list of
 * Tuiles; data-class equality compares all five properties, the list included.
 */
package com.calvitro.mobile.lib.commerce.data.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class QuickBuyResponseModel(
    @SerializedName("description")
    val description: String,
    @SerializedName("subTitle")
    val subTitle: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("tuiles")
    val tuiles: List<Tuiles>,
    @SerializedName("visible")
    val visible: Boolean,
) : Serializable
