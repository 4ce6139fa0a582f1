/*
 * Describes the labels of one order, mapping the JSON keys code, etiquettes and placed through
 * Gson. It also turns the placed timestamp into a Calendar and a long-form French date.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

data class LabelModel(
        @SerializedName("code")
        var code: String,
        @SerializedName("etiquettes")
        var labels: List<String>,
        @SerializedName("placed")
        var placed: String
) : Serializable {

    fun getPlaced(): Calendar {
        val calendar = Calendar.getInstance()
        // The Z pattern expects a numeric offset such as +0100, and parse throws ParseException
        // when placed does not match.
        calendar.time = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE).parse(placed)

        return calendar
    }

    fun getFormattedPlaced(): String {
        // Uses getPlaced, so a parse failure surfaces here too; MMMM prints the full French month
        // name.
        return SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE).format(getPlaced().time)
    }
}
