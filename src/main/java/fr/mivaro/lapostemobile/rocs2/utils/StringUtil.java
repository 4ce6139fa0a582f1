/*
 * Turns date strings into French day names or into "day monthname year" text. Month names come
 * from string resources, and weekday names come either from resources or from the French locale.
 * Each parser differs only in the pattern it accepts, and each returns an empty string when
 * parsing fails.
 */
package fr.mivaro.lapostemobile.rocs2.utils;

import android.content.Context;

import fr.mivaro.lapostemobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtil {

    /**
     * Index 0 is Monday and index 6 is Sunday. getDayOfWeek expects that numbering.
     */
    private static int[] resString = {
        R.string.monday,
        R.string.tuesday,
        R.string.wednesday,
        R.string.thursday,
        R.string.friday,
        R.string.saturday,
        R.string.sunday
    };

    /**
     * Index 0 is January, so callers subtract one from a 1-based month number.
     */
    private static int[] resStringMonth = {
        R.string.january, R.string.february, R.string.march,
        R.string.april, R.string.may, R.string.june,
        R.string.july, R.string.aute, R.string.september,
        R.string.october, R.string.november, R.string.december
    };

    public static String getDayOfWeek(
        Context context, int dayOfWeek
    ) {
        // There is no bounds check, so dayOfWeek must be 0 to 6 or the array access throws.
        return context.getString(resString[dayOfWeek]);
    }

    public static String getDayOfWeekFromDate(
        String date
    ) {
        SimpleDateFormat readSdf = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

        Date d = null;

        try {
            // A ParseException leaves d null, so the method returns an empty string instead of
            // throwing.
            d = readSdf.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // "EEEE" with Locale.FRANCE gives the full French weekday name in lower case.
        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.FRANCE);

        return d != null ? dayFormat.format(d) : "";
    }

    public static String getDayOfWeekFromDateInverted(
        String date
    ) {
        SimpleDateFormat readSdf = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

        Date d = null;

        try {
            d = readSdf.parse(date);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        SimpleDateFormat dayFormat = new SimpleDateFormat("EEEE", Locale.FRANCE);

        return d != null ? dayFormat.format(d) : "";
    }

    public static String getDateByName(
        Context context, String date
    ) {

        // Slashes become dashes so that "d/M/yyyy" and "d-M-yyyy" input both match the single
        // pattern below.
        String newDate = date.replace("/", "-");
        SimpleDateFormat readSdf = new SimpleDateFormat("d-M-yyyy", Locale.FRANCE);

        Date d = null;

        try {
            d = readSdf.parse(newDate);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        // Formatting back with "d-M-yyyy" drops leading zeros, so a day "05" becomes "5", and it
        // normalises any values the lenient parser rolled over.
        SimpleDateFormat dayFormat = new SimpleDateFormat("d-M-yyyy", Locale.FRANCE);
        String formattedDate = "";
        if (d != null) {
            String[] formattedTab = dayFormat.format(d).split("-");
            // The month number minus one picks the resource. Month 3 selects index 2, which gives
            // "7 " + march text + " " + year for day 7.
            formattedDate = formattedTab[0]
                + " "
                + context.getString(resStringMonth[(Integer.valueOf(formattedTab[1]) - 1)])
                + " "
                + formattedTab[2];
        }

        return formattedDate;
    }
}
