/*
 * Converts date strings between formats and maps a yyyy-MM-dd date to a localized weekday name
 * from a string array; parse failures are printed and turned into an empty string.
 */
package fr.mivaro.mcommercelib.utilities;

import android.content.Context;

import fr.mivaro.lapostemobile.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateTimeUtils {

    public static String getDayOfWeek(Context mContext, String delivery) {
        String[] days = mContext.getResources().getStringArray(R.array.mc_orders_day_list);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date date = format.parse(delivery);

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);

            // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the array must hold seven names starting
            // with Sunday. A Monday gives 2, which reads days[1].
            return  days[calendar.get(Calendar.DAY_OF_WEEK) - 1];
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    public static String convertFormatFullDateToStringYYYYMMDD(String inputDate) {
        String formattedDate="";

        try {
            // Reads the pattern produced by Date.toString; the English locale is needed so the day
            // and month abbreviations parse. The output is day/month/year, and any failure returns
            // "".
            SimpleDateFormat sdfi = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH);
            Date dateF = sdfi.parse(inputDate);
            SimpleDateFormat sdfo = new SimpleDateFormat("dd/MM/yyyy");
            formattedDate = sdfo.format(dateF);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return formattedDate;
    }

    /**
     * Retourne la date courante au format yyyy-MM-dd HH:mm:ss
     * @return
     */
    public static String getFormattedCurrentDate(){
        // Uses the device's default time zone and locale.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        return simpleDateFormat.format(date);
    }
}
