package fr.mivaro.lapostemobile.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Age checks on dates (e.g. a birth date must be at least 18 years back).
 */
public class DateUtil {

    private DateUtil() {
    }

    /**
     * True when date lies at least years years before today (the birthday of that year counts).
     * A null date (one that could not be read) is not over any age.
     */
    public static boolean isDateOverYearsOld(Date date, int years) {
        if (date == null) {
            return false;
        }
        Calendar limit = Calendar.getInstance();
        limit.add(Calendar.YEAR, -years);
        return !date.after(limit.getTime());
    }
}
