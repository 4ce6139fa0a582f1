/*
 * Holds an order code, its labels and a placement timestamp that is parsed from the server string
 * and shown as a long date in French.
 */
package com.calvitro.mobile.lib.commerce.data.order

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class LabelModel(
		@SerializedName("code") var code: String,
		@SerializedName("etiquettes") var labels: List<String>,
		@SerializedName("placed") var placed: String
) : Serializable {

	val formattedPlaced: String
		get() {
			val format = SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE)
			// Goes through getPlaced(), so a placed string that does not parse fails here too.
			return format.format(getPlaced().time)
		}

	// Parses the server date string; the JVM name avoids a clash with the `placed` getter
	@JvmName("getPlaced_2")
	fun getPlaced(): Calendar {
		val cal = Calendar.getInstance()
		val serverFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE)

		// The offset must be digits such as +0100; any other form makes parse throw a
		// ParseException.
		cal.time = serverFormat.parse(placed)

		return cal
	}
}
