/*
 * Holds string constants for the tracking code; each value is spelled exactly like the name of the
 * field that holds it.
 */
package fr.mivaro.lapostemobile.suivi.utils;

public class LPSuiviConstants {

    public static String SUIVI_FROM_LIST = "SUIVI_FROM_LIST";
    public static String SUIVI_DETAILED = "SUIVI_DETAILED";

    public static String SUIVIS_OLD = "SUIVIS_OLD";
    public static String SUIVIS_EN_COURS = "SUIVIS_EN_COURS";
    public static String SUIVI_NUMBER_SENSITIVE = "SUIVI_NUMBER_SENSITIVE";
    public static String TYPE_SUIVIS = "TYPE_SUIVIS";

    public static String SUIVI_SOURCE = "SUIVI_SOURCE";
}
