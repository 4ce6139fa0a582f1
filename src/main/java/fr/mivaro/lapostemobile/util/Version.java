/*
 * Holds a dotted version string and orders versions by their numeric parts.
 */
package fr.mivaro.lapostemobile.util;

import android.util.Log;

/**
 * Compare version Exp: "0.1.2" , "0.2.1"
 */
public class Version implements Comparable<Version> {

	private String version;

	public final String get() {
		return this.version;
	}

    public Version(String version) {
        this.version = version;
    }

	/**
	 * String.valueOf keeps the double's decimal form, so 2.0 becomes "2.0" and 1.10 becomes "1.1".
	 */
	public Version(double version) {
		try {
			this.version = String.valueOf(version);
		} catch (Exception e) {
			Log.d("", "", e);
		}
	}

    /**
     * Parts compare as integers from left to right, and missing parts count as 0. So "0.1.2" is
     * below "0.2.1" at the second part, and "1.2" equals "1.2.0". A non-numeric part makes
     * parseInt throw NumberFormatException.
     */
    public int compareTo(Version that) {
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for(int i = 0; i < length; i++) {
            int thisPart = i < thisParts.length ? Integer.parseInt(thisParts[i]) : 0;
            int thatPart = i < thatParts.length ? Integer.parseInt(thatParts[i]) : 0;
            if(thisPart < thatPart)
                return -1;
            if(thisPart > thatPart)
                return 1;
        }
        return 0;
    }

    @Override
    public boolean equals(Object that) {
        // Equality follows compareTo, so "1.2" and "1.2.0" are equal.
        return this == that || that != null && this.getClass() == that.getClass() && this.compareTo((Version) that) == 0;
    }

}
