/*
 * Holds one visual entry read from JSON by Gson. Each property is bound to the JSON key named in
 * its @SerializedName annotation, and the class is Serializable so it can be passed whole.
 */
package fr.mivaro.lapostemobile.api.data.order.mtel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Every property is a nullable String, so a key missing from the JSON leaves that property null.
 */
data class MtelVisuel (

		@SerializedName("code")
		var code: String?,
		@SerializedName("codeVisuel")
		var codeVisuel: String?,
		@SerializedName("description")
		var description: String?,
		@SerializedName("mediaRelatifUrl")
		var mediaRelatifUrl: String?,
		@SerializedName("mediaRelatifUrlBack")
		var mediaRelatifUrlBack: String?,
		@SerializedName("mediaUrl")
		var mediaUrl: String?,
		@SerializedName("mediaUrlBack")
		var mediaUrlBack: String?
        ): Serializable
