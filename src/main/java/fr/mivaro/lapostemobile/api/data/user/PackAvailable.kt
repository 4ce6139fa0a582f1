/*
 * Describes one credit pack: remaining credits starting at 0, plus a nullable pack code and
 * validity date.
 */
package fr.mivaro.lapostemobile.api.data.user

import java.io.Serializable
import java.util.Date

class PackAvailable : Serializable {
    var availableCredits = 0
    var codePack: String? = null
    var dateValidite: Date? = null

    /**
     * A null codePack prints inside the quotes, as codePack='null'.
     */
    override fun toString(): String {
        return "PackAvailable{" +
                "availableCredits=" + availableCredits +
                ", codePack='" + codePack + '\'' +
                ", dateValidite=" + dateValidite +
                '}'
    }
}
