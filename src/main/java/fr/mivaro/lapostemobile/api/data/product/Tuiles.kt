/*
 * Describes one tile by id, price string, mtelOptions and a visibleInHP flag, each read from the
 * JSON key in its SerializedName.
 */
package fr.mivaro.lapostemobile.api.data.product

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class Tuiles(
	@SerializedName("id")
	val id: String,
	@SerializedName("mtelOptions")
	val mtelOptions: MtelOptions,
	@SerializedName("price")
	val price: String,
	@SerializedName("visibleInHP")
	val visibleInHP: Boolean
): Serializable
