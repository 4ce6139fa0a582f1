/*
 * Holds one order's code, label list and placed timestamp, mapped from JSON by Gson field names,
 * and turns that timestamp string into a Calendar when asked.
 */
package fr.mivaro.lapostepro.ui.account.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Représente une étiquette
 */
data class LabelModel (@SerializedName("code") var code: String,
                       @SerializedName("etiquettes") var labels: List<String>,
                       @SerializedName("placed") var placed: String
) : Serializable {
    /**
     * Date de dépôt convertie en Calendar
     */
    @JvmName("getPlacedCalendar")
    fun getPlaced(): Calendar {
        val cal = Calendar.getInstance()
        // Z expects a numeric offset such as +0200 after the seconds.
        val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.FRANCE)
        // parse throws ParseException when placed does not match the pattern, so a malformed value
        // fails here instead of giving the current time.
        cal.time = format.parse(placed)
        return cal
    }
}// end class
