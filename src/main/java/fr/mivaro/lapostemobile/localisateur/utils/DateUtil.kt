/*
 * Parses year-month-day strings into dates and formats dates as French text, from a bare weekday
 * to a full weekday, day, month and year. Parsing always uses the English locale. Each function
 * builds its own SimpleDateFormat, so no formatter is shared between calls.
 */
package fr.mivaro.lapostemobile.localisateur.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun Date.formatDateEEEEddMMMMyyyy(): String {
    return SimpleDateFormat("EEEE dd MMMM yyyy", Locale("fr", "FR")).format(this)
}

fun formatDateEEEE(date: Date): String {
    return SimpleDateFormat("EEEE", Locale.FRANCE).format(date)
}

/**
 * On text that does not match yyyy-MM-dd, this prints the stack trace and returns null rather than
 * throwing.
 */
fun formatStringToDate(dateInString: String): Date? {
    val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    try {
        return dateFormat.parse(dateInString)
    } catch (e: ParseException) {
        e.printStackTrace()
    }
    return null
}

fun goodFormatingDate(date: String): String? {
    val inputFormat = SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
    val outputFormat = SimpleDateFormat("EEEE d MMMM yyyy", Locale.FRANCE)

    return try {
        // Only the first character is upper-cased, because French weekday names come out in lower
        // case.
        outputFormat.format(inputFormat.parse(date)).toString().capitalize()
    } catch (e: ParseException) {
        e.printStackTrace()

        null
    }
}

fun String?.convertEnglishFormatDateToFrenchFormatDate(): String? {
    val dateUsFormat = this ?: return null
    val formattedDate: String
    try {
        val sdf = SimpleDateFormat(ENGLISH_FORMAT, Locale.ENGLISH)
        val d1: Date = sdf.parse(dateUsFormat)
        // The output uses the device's default locale rather than a French one.
        val formatter = SimpleDateFormat(FRENCH_FORMAT, Locale.getDefault())
        formattedDate = formatter.format(d1.time)
    } catch (e: ParseException) {
        e.printStackTrace()
        // If parsing fails, the input is returned unchanged, so callers can get back text that is
        // not in dd/MM/yyyy form.
        return dateUsFormat
    }

    return formattedDate
}

const val ENGLISH_FORMAT = "yyyy-MM-dd"
const val FRENCH_FORMAT = "dd/MM/yyyy"
