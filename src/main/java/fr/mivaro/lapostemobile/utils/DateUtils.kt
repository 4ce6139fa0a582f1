/*
 * Converts between Date, formatted strings, Calendar and LocalDate using SimpleDateFormat and
 * java.time. Each method stands alone and builds its formatter on every call. Parsing and
 * formatting use the device default time zone.
 */
package fr.mivaro.lapostemobile.utils

import java.text.SimpleDateFormat
import java.time.LocalDate
import java.time.ZoneId
import java.util.Calendar
import java.util.Date
import java.util.Locale

class DateUtils {
    /**
     * Convert Date to dateString
     */
    fun convertFormatDate(date: Date): String {
        return SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss+SSSS").format(date)
    }

    /**
     * Convert dateString to dateString dd/MM/yyyy
     */
    fun convertFormatDateDD_MM_YYYY(date: String?): String? {
        // A null input returns null. Otherwise the text is parsed as date and time down to the
        // second, and any trailing text such as an offset is ignored. Only the day, month and year
        // are written back, and unparseable text throws ParseException.
        return date?.let {
            SimpleDateFormat("dd/MM/yyyy").format(
                SimpleDateFormat(
                    "yyyy-MM-dd'T'HH:mm:ss",
                    Locale.FRANCE
                ).parse(date))
        }
    }

    /**
     * Convert dateString to Date
     */
    fun convertFormatStringToDate(date: String): Date {
        // Throws ParseException when the text does not match the pattern.
        return SimpleDateFormat("yyyy-MM-dd\'T\'HH:mm:ss+SSSS").parse(date)
    }



    /**
     * Convert Date as Calendar
     */
    fun toCalendar(date: Date): Calendar {
        val cal: Calendar = Calendar.getInstance()
        cal.time = date
        return cal
    }

    /**
     * This mutates the Calendar passed in, so a caller that reuses it sees the shifted date.
     * Adding to DAY_OF_YEAR rolls over months and years, and a count of -1 gives the previous day.
     */
    fun addDaysToDate(calendarDateStart: Calendar, numberOfDay: Int): Date {
        calendarDateStart.add(Calendar.DAY_OF_YEAR, numberOfDay)
        return calendarDateStart.time
    }

    fun convertToLocalDateViaInstant(dateToConvert: Date): LocalDate {
        // The system zone decides the calendar day, so the same instant can map to different
        // LocalDate values on devices in different zones.
        return dateToConvert.toInstant()
            .atZone(ZoneId.systemDefault())
            .toLocalDate()
    }

}
