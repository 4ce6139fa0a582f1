/*
 * Wraps a dotted version string and orders versions numerically, part by part. Equality goes
 * through the same ordering.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

import android.util.Log

class Version : Comparable<Version> {
    private var version: String? = null

    fun get(): String? {
        return version
    }

    constructor(version: String?) {
        this.version = version
    }

    /**
     * A Double's toString always contains a decimal point, so 2.0 becomes "2.0", which still
     * compares equal to "2".
     */
    constructor(dv: Double) {
        try {
            this.version = dv.toString()

        } catch (e: Exception) {
            Log.d("", "", e)
        }
    }

    // Compares dot-separated numeric parts; missing parts count as zero.
    override fun compareTo(_version: Version): Int {
        // Throws if either string is null or has a part that is not an integer, such as "1.2a".
        val thisParts = get()!!.split(".")
        val thatParts = _version.get()!!.split(".")
        val length = Math.max(thisParts.size, thatParts.size)
        for (i in 0 until length) {
            var thisPart = 0
            if (i < thisParts.size) {
                thisPart = thisParts[i].toInt()
            }
            var thatPart = 0
            if (i < thatParts.size) {
                thatPart = thatParts[i].toInt()
            }
            // Parts compare as numbers, not text: "1.10" against "1.9" compares 10 with 9 and
            // returns 1.
            if (thisPart < thatPart)
                return -1
            if (thisPart > thatPart)
                return 1
        }
        return 0
    }

    override fun equals(that: Any?): Boolean {
        if (this === that) return true
        if (that == null) return false
        if (javaClass != that.javaClass) return false
        // Because of compareTo, "1.0" and "1" are equal.
        return this.compareTo(that as Version) == 0
    }
}
