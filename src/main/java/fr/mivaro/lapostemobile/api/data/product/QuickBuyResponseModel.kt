/*
 * Holds a quick-buy block's texts, visibility flag and tiles, each read from the JSON key named in
 * SerializedName.
 */
package fr.mivaro.lapostemobile.api.data.product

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
	val visible: Boolean
): Serializable
