/*
 * Holds a country id, label, and minimum and maximum weights, and prints as its label.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

data class Country (
    var countryId: String = "",
    var countryLabel: String = "",
    var poidsMin: Double,
    var poidsMax: Double
) {
    override fun toString(): String {
        return countryLabel
    }

    /**
     * Only the ids count, compared case-insensitively, so "fr" equals "FR" whatever the label or
     * weights.
     */
    override fun equals(other: Any?): Boolean {
        return other is Country && countryId.uppercase() == other.countryId.uppercase()
    }

    override fun hashCode(): Int {
        return countryId.uppercase().hashCode()
    }
}
