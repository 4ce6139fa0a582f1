package fr.mivaro.lapostemobile.rocs2.utils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;

/**
 * Business days exclude Saturdays, Sundays and the eleven holidays built by Holidays.
 */
public class HolidayDayUtil {

    /**
     * Get next consecutive business days
     *
     * @param startCal calendar
     * @param days     number of day
     * @return List<Calendar>
     */
    public static List<Calendar> getBusinessDays(Calendar startCal, int days) {

        // startCal is advanced in place and ends one day after the last day returned. Each entry
        // is a separate copy, and days of zero or less gives an empty list.
        List<Calendar> businessDays = new ArrayList<>();
        int count = days;
        Calendar c;
        while (count > 0) {
            if (isBusinessDay(startCal))
            {
                count--;
                c = Calendar.getInstance(Locale.FRANCE);
                c.setTime(startCal.getTime());
                businessDays.add(c);
            }

            startCal.add(Calendar.DAY_OF_YEAR, 1);
        }
        return businessDays;
    }

    /**
     * Check if a day is Business day
     *
     * @param startCal the day to check
     * @return true if the day is neither a weekend day nor a holiday
     */
    private static boolean isBusinessDay(Calendar startCal) {
        // Holidays are built for startCal's own year, so comparing month and day is enough.
        boolean isBusinessDay = (startCal.get(Calendar.DAY_OF_WEEK) != Calendar.SATURDAY &&
                startCal.get(Calendar.DAY_OF_WEEK) != Calendar.SUNDAY);

        if (isBusinessDay) {
            Holidays holidays = new Holidays(startCal);
            for (Calendar holiday : holidays.getHolidays())
                if (startCal.get(Calendar.MONTH) == holiday.get(Calendar.MONTH) && startCal.get(Calendar.DAY_OF_MONTH) == holiday.get(Calendar.DAY_OF_MONTH))
                    isBusinessDay = false;
        }
        return isBusinessDay;
    }

    /**
     * Get the next business day
     *
     * @param startCal calendar
     * @return String date formated dd/MM/yyyy
     */
    public static String nextBusinessDay(Calendar startCal) {
        // startCal itself counts as the first business day when it qualifies, hence the second is
        // taken. From the Friday before Easter, the weekend and Easter Monday are skipped and the
        // Tuesday is returned.
        List<Calendar> result = HolidayDayUtil.getBusinessDays(startCal, 2);
        if (result != null) {
            DateFormat format = new SimpleDateFormat("dd/MM/yyyy", Locale.FRANCE);
            return format.format(result.get(1).getTime());
        } else {
            return "";
        }
    }

    /**
     * The eleven fixed and Easter-based holidays of one year, each as a Calendar in that year.
     */
    private static class Holidays {
        private final List<Calendar> holidays = new ArrayList<Calendar>();
        private int annee;
        private int goldenNumber;
        private int century;
        private int yearOfCentury;
        private int centuryDivFour;
        private int centuryModFour;
        private int solarCorrection;
        private int lunarCorrection;
        private int epact;
        private int yearDivFour;
        private int yearModFour;
        private int dayOfWeek;
        private int easterCorrection;
        private int easterMonth;
        private int easterDay;

        // Calcul les jours fériés d'une année donnée. Utilise l'algorithme de Butcher/Meeus.
        // Les jours fériés sont ajoutés à la liste holidays.
        Holidays(int year) {
            annee = year;
            goldenNumber = annee % 19;
            century = annee / 100;
            yearOfCentury = annee % 100;
            centuryDivFour = (century / 4);
            centuryModFour = century % 4;
            solarCorrection = (century + 8) / 25;
            lunarCorrection = (century - solarCorrection + 1) / 3;
            epact = (19 * goldenNumber + century - centuryDivFour - lunarCorrection + 15) % 30;
            yearDivFour = (yearOfCentury / 4);
            yearModFour = yearOfCentury % 4;
            dayOfWeek = (32 + 2 * centuryModFour + 2 * yearDivFour - epact - yearModFour) % 7;
            easterCorrection = (goldenNumber + 11 * epact + 22 * dayOfWeek) / 451;
            // For 2024: goldenNumber 10, century 20, epact 4, dayOfWeek 5 and easterCorrection 0.
            // That gives 123, so month 123 / 31 = 3 and day 123 % 31 = 30, which is Easter on
            // March 31 once getHoliday adds 1.
            easterMonth = (epact + dayOfWeek - 7 * easterCorrection + 114) / 31;
            easterDay = (epact + dayOfWeek - 7 * easterCorrection + 114) % 31;

            for (int i = 1; i <= 11; i++)
                holidays.add(getHoliday(i));
        }

        Holidays(Calendar month)
        {
            // Only the calendar's year is used.
            this(month.get(Calendar.YEAR));
        }

        /**
         * Getter for holidays
         *
         * @return holidays
         */
        List<Calendar> getHolidays() {
            return holidays;
        }

        /**
         * Calcul le nieme jour férié de l'année, à partir de la date de Pâques.
         *
         * @param i the nth holidays
         * @return Calendar for the nthe holiday
         */
        private Calendar getHoliday(int i) {
            Calendar cal = new GregorianCalendar(Locale.FRANCE);
            // Easter Sunday is the base, and easterDay needs + 1 to be a day of month. Cases 2, 5
            // and 6 offset from it, and the others overwrite it with a fixed date.
            cal.set(annee, easterMonth - 1, easterDay + 1);
            switch (i) {
                case 1:
                    cal.set(annee, Calendar.JANUARY, 1);
                    break; // Jour de l'an
                case 2:
                    cal.add(Calendar.DATE, +1);
                    break; // Lundi de paques
                case 3:
                    cal.set(annee, Calendar.MAY, 1);
                    break; // Fête du travail
                case 4:
                    cal.set(annee, Calendar.MAY, 8);
                    break; // Armistice 1945
                case 5:
                    cal.add(Calendar.DATE, +39);
                    break; // Ascension (39 days after easter)
                case 6:
                    cal.add(Calendar.DATE, +50);
                    break; // Pentecote(or Whit Monday, 50 days after easter)
                case 7:
                    cal.set(annee, Calendar.JULY, 14);
                    break; // Fête Nationale
                case 8:
                    cal.set(annee, Calendar.AUGUST, 15);
                    break; // Assomption
                case 9:
                    cal.set(annee, Calendar.NOVEMBER, 1);
                    break; // Toussaint
                case 10:
                    cal.set(annee, Calendar.NOVEMBER, 11);
                    break; // Armistice 1918
                case 11:
                    cal.set(annee, Calendar.DECEMBER, 25);
                    break; // Noel
            }
            return cal;
        }
    }
}
