package fr.mivaro.lapostemobile.rocs2.utils;

import android.text.TextUtils;
import android.util.Log;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class RC2DateUtil {

    /**
     * @param inputDate a date formatted dd/MM/yyyy
     * @return the date as : day month(french name) year, or the input if it cannot be parsed
     * exp : 13/06/2015 =>13 juin 2015
     */
    public static String beautifyDate(String inputDate) {
        // The parser is lenient, so out-of-range input such as 32/01/2015 rolls over instead of
        // failing.
        try {
            Calendar date = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);

            date.setTime(simpleDateFormat.parse(inputDate));

            // The day has no leading zero and the month is French lower case, so "05/06/2015"
            // gives "5 juin 2015".
            return String.valueOf(date.get(Calendar.DAY_OF_MONTH)) + " " + date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRANCE)
                    + " " + String.valueOf(date.get(Calendar.YEAR));
        } catch (Exception e) {
            Log.d("RCDataModel", "");
            return inputDate;
        }
    }

    /**
     * Same output as beautifyDate but reads yyyy-MM-dd, so "2015-06-13" gives "13 juin 2015".
     * Unparsable input, including null, is returned as is.
     */
    public static String beautifyDateInverted(String inputDate) {
        try {
            Calendar date = Calendar.getInstance();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.FRANCE);

            date.setTime(simpleDateFormat.parse(inputDate));
            return String.valueOf(date.get(Calendar.DAY_OF_MONTH)) + " " + date.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.FRANCE)
                    + " " + String.valueOf(date.get(Calendar.YEAR));
        } catch (Exception e) {
            Log.d("RCDataModel", "");
            return inputDate;
        }
    }

    /**
     * Format to dd/MM/yyyy from yyyy-MM-dd
     *
     * @param date the date formatted yyyy-MM-dd
     * @return the date formatted dd/MM/yyyy, the input if it has fewer than three parts, or "" if empty
     */
    public static String formatDate(String date) {
        if(!TextUtils.isEmpty(date)) {
            String[] dateEl = date.split("-");
            // Only the first three dash-separated parts are used.
            if (dateEl.length > 2) {
                date = dateEl[2] + "/" + dateEl[1] + "/" + dateEl[0];
            }
            return date;
        }
        else
            return "";
    }

}
