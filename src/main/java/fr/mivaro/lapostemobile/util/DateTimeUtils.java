/*
 * Converts between Date values and the string formats used in the app: dd/MM/yyyy for display,
 * yyyy-MM-dd for the server, and a timestamp with a numeric offset. It also does day arithmetic on
 * the current date. Each method builds its own SimpleDateFormat, so no formatter is shared between
 * threads. Parse failures are swallowed, and depending on the method the result is the current
 * time, the input unchanged, or an empty string.
 */
package fr.mivaro.lapostemobile.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateTimeUtils {

	public static long timeLastTop = 0;
	
	public static String formatDayMonthYearDate(Date date) {
		// Uses the device's default locale, so the month abbreviation follows the device language.
		SimpleDateFormat formatter = new SimpleDateFormat("dd MMM yyyy");
		return formatter.format(date);
	}

	public static String formatDayMonthDate(Date date) {
		SimpleDateFormat formatter = new SimpleDateFormat("dd, MMM");
		return formatter.format(date);
	}

	//Format date suivi colis
	public static Date convertFormatDateSuvi(String strDate){
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");
		Date tempDate = new Date();
		try {
			// SimpleDateFormat's Z expects an offset without a colon, so a trailing +02:00 is
			// rewritten to +0200. On failure the current time set above is returned.
			tempDate = formatter.parse(strDate.replaceAll("([+-]\\d{2}):(\\d{2})$", "$1$2"));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return tempDate;
	}

	public static String formatDateShowUI(Context context, Date tempDate) {
		// Formatting in UTC and parsing back gives the same instant with milliseconds dropped; the
		// printed day then follows the device time zone.
		SimpleDateFormat formatInput = new SimpleDateFormat("EEE MMM dd HH:mm:ss 'GMT' yyyy", Locale.US);
		formatInput.setTimeZone(TimeZone.getTimeZone("UTC"));
		SimpleDateFormat formatOutput = new SimpleDateFormat("dd/MM/yyyy");
		formatOutput.setTimeZone(TimeZone.getDefault());
		Date date = null;

		try {
			String newFormat = formatInput.format(tempDate);
			date = formatInput.parse(newFormat);
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return formatOutput.format(date);

	}

	public static Date convertFormatDate(String strDate){
		// On a parse failure the current time is returned instead.
		SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
        Date tempDate = new Date();
        try {
			tempDate = formatter.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
        return tempDate;
	}

	public static String convertFormatDateToStringDdMmYyyy(Date date){
		SimpleDateFormat formatter = new SimpleDateFormat("dd-MM-yyyy", Locale.FRANCE);
		return formatter.format(date);
	}

	public static int getCurrentDay(){
		Calendar c = Calendar.getInstance();
		// Day of the month, 1 to 31, in the device time zone.
		return c.get(Calendar.DATE);
	}

	public static String parseDateUIToSend (String strDate){
		SimpleDateFormat formatDate = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat formatDate2 = new SimpleDateFormat(
				"yyyy-MM-dd");
		String _day = strDate;
		try {
			// SimpleDateFormat is lenient by default, so an out-of-range day such as 32 rolls into
			// the next month. Text that fails to parse is returned unchanged.
			_day = formatDate2.format(formatDate.parse(_day));
		} catch (ParseException e) {
		}
		return _day;
	}

	public static String convertStringDateFromYYYYMMDD(Context context, String dateFromServer){
		String sDate = "";
		// Null or empty input gives "", and so does any failure while parsing or formatting.
		if(dateFromServer != null && !dateFromServer.equals("")) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
			Date date = null;
			try {
				// Parsed as midnight in the device time zone, which formatDateShowUI then prints
				// in that same zone, so the day is kept.
				date = formatter.parse(dateFromServer);
				sDate = formatDateShowUI(context, date);
			} catch (ParseException e) {
				e.printStackTrace();
			}catch (Exception e) {
				e.printStackTrace();
			}
		}
		return sDate;
	}

	/**
     * @Description: Get the current date shifted by a number of days, formatted dd/MM/yyyy
     * @Params: day is the number of days to add to the current date
     * @return: the shifted date as dd/MM/yyyy
     */
    public static String GetCurrentDate(int day){
        Calendar cal = Calendar.getInstance();
        // change calendar date
        cal.add(Calendar.DATE, day);
        SimpleDateFormat df = new SimpleDateFormat("dd/MM/yyyy");
        Date date = new Date(cal.getTimeInMillis());
        return df.format(date);
    }

    /**
	 * Calculated the no days between two dates
	 *
	 * @param startDate
	 *            The start date
	 * @param endDate
	 *            The end date
	 */
	public static Integer getDaysBetweenDates(Date startDate, Date endDate) {
		if (startDate.getTime() > endDate.getTime()) {
			throw new IllegalArgumentException(
					"First date must be smaller than the second");
		}

		Long diff = endDate.getTime() - startDate.getTime();
		// Integer division drops partial days: 36 hours, 129,600,000 ms, gives 1.
		diff = diff / 1000 / 60 / 60 / 24; // 1000 milliseconds, 60 seconds, 60 minutes, 24 hours
		return diff.intValue();
	} 

	public static Date removeDaysFromCurrentDate(Long days){

		Date currentDate = new Date();
		// days is unboxed to long, so the product stays in long arithmetic: 30 days is
		// 2,592,000,000 ms, more than an int could hold. A null days throws on unboxing.
		Date newDate = new Date(currentDate.getTime() - days * 24 * 60 * 60 * 1000);

		return newDate;
	}
}
