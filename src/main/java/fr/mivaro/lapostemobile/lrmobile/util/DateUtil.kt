/*
 * Parses and formats dates with French-locale SimpleDateFormat patterns and adds days through
 * Calendar. It is injected as one singleton. Each provide call builds a new formatter, so callers
 * never share a SimpleDateFormat, which is not thread-safe.
 */
package fr.mivaro.lapostemobile.lrmobile.util

import java.text.ParsePosition
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class DateUtil @Inject constructor() {

    fun provideDateFirstFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssz", Locale.FRANCE)
    }

    fun provideDateSecondFormat(): SimpleDateFormat {
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX", Locale.FRANCE)
    }

    fun stringToDate(dateString: String): Date {
        // With a ParsePosition the first pattern returns null on failure instead of throwing,
        // which lets the second pattern try; if that one fails too, parse(String) throws
        // ParseException.
        return (provideDateFirstFormat().parse(dateString, ParsePosition(0)) ?: provideDateSecondFormat()
            .parse(dateString))
    }

    fun dateToString(date: Date): String {
        // Output uses the first pattern, which stringToDate tries first when reading it back.
        return provideDateFirstFormat().format(date)
    }

    fun provideDateThirdFormat(): SimpleDateFormat {
        return SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE)
    }

    fun dateToStringWithSDF(date: Date, sdf: SimpleDateFormat): String {
        return sdf.format(date)
    }

    fun addDaysToDate(calendarDateStart: Calendar, numberOfDay: Int): Date {
        // The passed Calendar is changed in place and rolls over months and years: adding 3 days
        // to the 30th of a 31-day month gives the 2nd of the next month.
        calendarDateStart.add(Calendar.DAY_OF_YEAR, numberOfDay)
        return calendarDateStart.time
    }

    /**
     * Retourn un Calendar à parir d'un Date
     */
    fun toCalendar(date: Date): Calendar {
        // Calendar.getInstance uses the default time zone and locale, not Locale.FRANCE.
        return Calendar.getInstance().apply {
            time = date
        }
    }
}
