/*
 * Reads flags and address counts from a Serca check-address response, and classifies country names
 * as France or not. The country checks call getIsoCodeFromCountryName to map a free-text name to
 * an ISO code, then compare that code and the upper-cased name with French values. Each flag
 * getter returns -10 when any link in the response chain is missing.
 */
package fr.mivaro.lapostemobile.sercadia

import fr.mivaro.lapostemobile.sercadia.data.network.model.SercaCheckAddressResponse
import java.util.Locale

object SercaUtils {
    /**
     * Uses isNumber, which accepts digits only, so a signed value such as "-4" gives -10 here,
     * while the line flag getters would return -4.
     */
    fun getGeneralFlag(result: SercaCheckAddressResponse): Int {
        return result.returnedValue?.codesAndMessages?.general?.feu?.takeIf { isNumber(it) }?.toInt() ?: -10
    }

    fun getLine4Flag(result: SercaCheckAddressResponse): Int {
        // -10 when returnedValue, codesAndMessages, ligne4 or its feu is null or not a number;
        // a signed flag such as "-4" is read as it is.
        return result.returnedValue?.codesAndMessages?.ligne4?.feu?.toIntOrNull() ?: -10
    }

    fun getLine6Flag(result: SercaCheckAddressResponse): Int {
        return result.returnedValue?.codesAndMessages?.ligne6?.feu?.toIntOrNull() ?: -10
    }

    /**
     * Returns 0 when returnedValue or blocAdresse is null, otherwise the size of its adresses
     * list.
     */
    fun getLengthArrayAddress(result: SercaCheckAddressResponse): Int {
        return result.returnedValue?.blocAdresse?.let {
            it.adresses!!.size
        } ?: 0
    }

    /**
     * Unlike isFranceMetropolitaine, a null country counts as France, and so does the code "MC",
     * so "Monaco" (its French display name) returns true.
     */
    fun isFrance(countryToCheck: String?): Boolean {
        val isoCode = getIsoCodeFromCountryName(countryToCheck)
        return countryToCheck == null || isDomTom(countryToCheck) ||
              (isoCode.uppercase(Locale.FRANCE) == "FR" || countryToCheck.uppercase(Locale.FRANCE) == "FRANCE MÉTROPOLITAINE" || countryToCheck.uppercase(Locale.FRANCE) == "FRANCE" || isoCode.uppercase(Locale.FRANCE) == "MC")
    }

    fun isFranceMetropolitaine(countryToCheck: String?): Boolean {
        val isoCode = getIsoCodeFromCountryName(countryToCheck)
        return countryToCheck != null &&
                (isoCode.uppercase(Locale.FRANCE) == "FR" || countryToCheck.uppercase(Locale.FRANCE) == "FRANCE MÉTROPOLITAINE" || countryToCheck.uppercase(Locale.FRANCE) == "FRANCE")
    }

    /**
     * A null name yields lowercase "fr", while the locale lookup returns upper-case codes, so
     * callers upper-case the result before comparing.
     */
    fun getIsoCodeFromCountryName(name: String?): String {
        var countryName = name
        // Normalise alternative spellings before looking up the country code
        if (countryName!=null) {
            countryName = when(countryName) {
                "St. Martin" -> "Saint-Martin"
                "St. Barthélemy" -> "Saint-Barthélemy"
                "Réunion" -> "La Réunion"
                "Saint Pierre et Miquelon" -> "St-Pierre-et-Miquelon"
                "Saint Martin (partie française)" -> "Saint-Martin"
                "Saint Barthélemy" -> "Saint-Barthélemy"
                else -> countryName
            }
        }

        return when {
            // Locale.FRANCE.displayCountry is rendered in the default locale, so which spelling it
            // matches depends on the device language; the two literal checks do not.
            countryName == null || countryName.equals(Locale.FRANCE.displayCountry, true) || countryName.equals("France Métropolitaine", true) || countryName.equals("france", true) -> "fr"
            countryName.equals("GUYANE", true) -> "GF"
            countryName.equals("Nouvelle Calédonie", true) -> "NC"
            countryName.equals("St-Pierre-et-Miquelon", true) -> "PM"
            else ->  {
                // Falls back to scanning every ISO code and comparing its French display name
                // case-insensitively: "Allemagne" gives "DE", and no match gives "".
                val isoCountries: Array<String> = Locale.getISOCountries()
                for (isoCountry in isoCountries) {
                    val loc = Locale("", isoCountry)
                    val displayCountry = loc.getDisplayCountry(Locale.FRANCE)
                    if (displayCountry.equals(countryName, true)) {
                        return loc.country
                    }
                }
                return ""
            }
        }
    }

    /**
     * Returns false for null or empty input; a sign, space or decimal point also makes it false.
     */
    fun isNumber(input: String?): Boolean {
        return if(input.isNullOrEmpty()) {
            false
        }else {
            for(char in input) {
                if(!char.isDigit()){
                    return false
                }
            }
            true
        }
    }
}
