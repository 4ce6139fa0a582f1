/*
 * Holds the app's custom permission names as string constants. Two are A4S database permissions
 * under the provider prefix, and two are the A4S send and C2D message permissions under the
 * permission prefix.
 */
package fr.mivaro.lapostemobile;

public final class Manifest {
    public static final class permission {
        public static final String A4S_READ_DATABASE="fr.mivaro.lapostemobile.provider.A4S_READ_DATABASE";
        public static final String A4S_SEND="fr.mivaro.lapostemobile.permission.A4S_SEND";
        public static final String A4S_WRITE_DATABASE="fr.mivaro.lapostemobile.provider.A4S_WRITE_DATABASE";
        public static final String C2D_MESSAGE="fr.mivaro.lapostemobile.permission.C2D_MESSAGE";
    }
}
