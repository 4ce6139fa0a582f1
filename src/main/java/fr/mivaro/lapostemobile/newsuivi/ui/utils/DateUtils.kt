/*
 * Converts between date strings and Date values: parsers build a fresh SimpleDateFormat on each
 * call and return its result, formatters print with French month and day names, and Calendar
 * helpers read or shift single fields. Where a pattern carries no offset, parsing and printing use
 * the device's default time zone. The @JvmName wrappers expose the same work as plain calls.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

//2018-02-09T13:18:01+0000 with +0000 being UTC
fun String.formatNetworkDate(): Date {
    return try {
        // Pattern z accepts an offset like +0000; if that fails, XXX retries for a form like
        // +00:00, and a second ParseException reaches the caller.
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.FRANCE).parse(this)
    } catch (e: ParseException) {
        SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.FRANCE).parse(this)
    }
}

//2018-02-09T13:18:01 with no UTC indication
fun String.formatNetworkDateWithSeconds(): Date {
    return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE).parse(this)
}

//12 avril 2018
fun Date.formatDdMMMMYyyyy(): String {
    // Formats twice, then uppercases the first character and lowercases the rest; with "12 avril
    // 2018" the first character is a digit, so the text comes out unchanged.
    val simpleDate = SimpleDateFormat("dd MMMM yyyy", Locale.FRANCE)
    return simpleDate.format(this).substring(0, 1).uppercase(Locale.getDefault()) + simpleDate.format(this).substring(
            1).lowercase(Locale.getDefault())
}

//01-02-2018
fun String.formatDdMmYyyyDateWithDash(): Date {
    // Parsing is lenient by default, so "32-01-2018" rolls over to 1 February 2018.
    return SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE).parse(this)
}

//31/01/2018
fun String.formatDateDdMmYyyy(): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(this.formatNetworkDate())

//1 avril 2018
fun Date.formatDateDMMMMYyyy(): String = SimpleDateFormat("d MMMM yyyy", Locale.FRANCE).format(this)

//mardi 1 mai
fun Date.formatDateEEEEdMMMM(): String = SimpleDateFormat("EEEE d MMMM", Locale.FRANCE).format(this)

fun Date.formatDateYyyyMmDdSecondsWithDash(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.FRANCE).format(this)

/** The three formats above in the plain-call form the mock service and the push encoder use. */
@JvmName("formatNetworkDateOf")
fun formatNetworkDate(date: String): Date = date.formatNetworkDate()
/**
 * Each wrapper needs its own JVM name because the extension with the same receiver type compiles
 * to an identical static signature.
 */
@JvmName("formatDdMmYyyyDateWithDashOf")
fun formatDdMmYyyyDateWithDash(date: String): Date = date.formatDdMmYyyyDateWithDash()
@JvmName("formatDateYyyyMmDdSecondsWithDashOf")
fun formatDateYyyyMmDdSecondsWithDash(date: Date): String = date.formatDateYyyyMmDdSecondsWithDash()



/**
 * Month is zero-based as in Calendar: (2018, 0, 31) gives 31 January 2018 at local midnight.
 */
fun getDateAtZeroHours(year: Int, month: Int, day: Int): Date =
        Calendar.getInstance().apply {
            set(Calendar.YEAR, year)
            set(Calendar.MONTH, month)
            set(Calendar.DAY_OF_MONTH, day)
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }.time

//31-01-2018
fun Date.formatDateDdMmYyyyWithDash(): String = SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE).format(this)

//01/12
fun Date.formatDateDdMm(): String = SimpleDateFormat("dd/MM", Locale.FRANCE).format(this)

//31/01/2018
fun Date.formatDateDdMmYyyy(): String = SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE).format(this)

/** Same as Date.formatDateDdMmYyyy, in the form several screens call it. */
@JvmName("formatDateDdMmYyyyOf")
fun formatDateDdMmYyyy(date: Date): String = date.formatDateDdMmYyyy()

fun Date.formatEEEEddMMM(): String = SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE).format(this)

//Mardi 01 mai
fun Date.formatEeeeddmmm(): String {
    val simpleDate = SimpleDateFormat("EEEE dd MMMM", Locale.FRANCE)
    // From "mardi 01 mai" this yields "Mardi 01 mai".
    return simpleDate.format(this).substring(0, 1).uppercase(Locale.getDefault()) + simpleDate.format(this).substring(
            1).lowercase(Locale.getDefault())
}

//return Date + 1 day
fun Date.addOneDay(): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    // Adding to DAY_OF_MONTH carries into the month and year: 31 December 2018 becomes 1 January
    // 2019.
    cal.add(Calendar.DAY_OF_MONTH, 1) // number of days to add
    return cal.time
}

fun Date.getDateYear(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.get(Calendar.YEAR)
}

fun Date.getDateMonth(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    // Zero-based, matching getDateAtZeroHours: January returns 0.
    return cal.get(Calendar.MONTH)
}

fun Date.getDateDayOfMonth(): Int {
    val cal = Calendar.getInstance()
    cal.time = this
    return cal.get(Calendar.DAY_OF_MONTH)
}

/** getDateYear, getDateMonth and getDateDayOfMonth in the plain-call form the filter screen uses. */
@JvmName("getDateYearOf")
fun getDateYear(date: Date): Int = date.getDateYear()
@JvmName("getDateMonthOf")
fun getDateMonth(date: Date): Int = date.getDateMonth()
@JvmName("getDateDayOfMonthOf")
fun getDateDayOfMonth(date: Date): Int = date.getDateDayOfMonth()
