/*
 * Decides whether a country name and postal code pair is acceptable for a French address, overseas
 * territories included. Each check first resolves the country name to an ISO code through
 * SercaUtils, then compares the upper-cased code against the ISOCODE constants. Postal codes are
 * matched only by their three-digit POSTALCODE prefixes. isValidPostalCode combines the overseas
 * and mainland checks, and isFrance reuses isDomTom.
 */
package fr.mivaro.lapostemobile.formaddress.models

import fr.mivaro.lapostemobile.sercadia.SercaUtils as FormAddressHelper
import java.util.Locale

/**
 * A pair is valid when the country is overseas and the code starts with that territory's prefix,
 * or when the country is not overseas and the code has no overseas prefix. For example, a country
 * resolving to GP with 97110 passes, while a country resolving to FR with 97110 fails because the
 * mainland check rejects the 971 prefix.
 */
fun isValidPostalCode(country: String, postalCode: String) = checkPostalCodeDomTom(country, postalCode) || (!isDomTom(country) && checkPostalCodeFrance(postalCode))

/**
 * Returns true when the resolved ISO code, upper-cased with the default locale, equals any of the
 * twelve overseas ISOCODE constants; the country name itself is never compared.
 */
fun isDomTom(countryToCheck: String?): Boolean {
    val isoCode = FormAddressHelper.getIsoCodeFromCountryName(countryToCheck)
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_GUADELOUPE) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_MARTINIQUE) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_GUYANE_FR) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_LA_REUNION) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_ST_PIERRE_ET_M) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_MAYOTTE) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_POLYNESIE_FR) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_ST_BARTH) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_ST_MARTIN) return true
    // TF counts as overseas here but has no prefix branch in checkPostalCodeDomTom, so
    // isValidPostalCode returns false for every code when the country resolves to TF.
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR) return true
    if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_WALLIS_ET_F) return true
    return if (isoCode.uppercase(Locale.getDefault()) == ISOCODE_NOUVELLE_CALEDONIE) true else false
}

/**
 * Each branch pairs one territory's ISO code with that territory's own prefix, so a code is
 * accepted only for its matching territory: a country resolving to MQ with 97110 falls through to
 * false.
 */
private fun checkPostalCodeDomTom(country: String, postalCode: String): Boolean {
    val isoCode = FormAddressHelper.getIsoCodeFromCountryName(country)
    when {
        isoCode.uppercase(Locale.getDefault()) == ISOCODE_GUADELOUPE && postalCode.startsWith(
            POSTALCODE_GUADELOUPE
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_MARTINIQUE && postalCode.startsWith(
            POSTALCODE_MARTINIQUE
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_GUYANE_FR && postalCode.startsWith(
            POSTALCODE_GUYANE_FR
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_LA_REUNION && postalCode.startsWith(
            POSTALCODE_LA_REUNION
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_ST_PIERRE_ET_M && postalCode.startsWith(
            POSTALCODE_ST_PIERRE_ET_M
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_MAYOTTE && postalCode.startsWith(
            POSTALCODE_MAYOTTE
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_POLYNESIE_FR && postalCode.startsWith(
            POSTALCODE_POLYNESIE_FR
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_ST_BARTH && postalCode.startsWith(
            POSTALCODE_ST_BARTH
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_ST_MARTIN && postalCode.startsWith(
            POSTALCODE_ST_MARTIN
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_WALLIS_ET_F && postalCode.startsWith(
            POSTALCODE_WALLIS_ET_F
        ) -> return true

        isoCode.uppercase(Locale.getDefault()) == ISOCODE_NOUVELLE_CALEDONIE && postalCode.startsWith(
            POSTALCODE_NOUVELLE_CALEDONIE
        ) -> return true

        else -> return false
    }
}

/**
 * This only rejects the eleven overseas prefixes and checks neither length nor digits, so 75001
 * passes while 98800 fails.
 */
private fun checkPostalCodeFrance(postalCode: String) =
    !postalCode.startsWith(POSTALCODE_GUADELOUPE)
            && !postalCode.startsWith(POSTALCODE_MARTINIQUE)
            && !postalCode.startsWith(POSTALCODE_GUYANE_FR)
            && !postalCode.startsWith(POSTALCODE_LA_REUNION)
            && !postalCode.startsWith(POSTALCODE_ST_PIERRE_ET_M)
            && !postalCode.startsWith(POSTALCODE_MAYOTTE)
            && !postalCode.startsWith(POSTALCODE_POLYNESIE_FR)
            && !postalCode.startsWith(POSTALCODE_ST_BARTH)
            && !postalCode.startsWith(POSTALCODE_ST_MARTIN)
            && !postalCode.startsWith(POSTALCODE_WALLIS_ET_F)
            && !postalCode.startsWith(POSTALCODE_NOUVELLE_CALEDONIE)

// A missing country or an overseas territory also counts as France
fun isFrance(countryToCheck: String?): Boolean {
    val isoCode = FormAddressHelper.getIsoCodeFromCountryName(countryToCheck)
    // The null test comes first in the expression, so isDomTom and the name comparisons only ever
    // see a non-null country.
    return (countryToCheck == null
            || isDomTom(countryToCheck)
            || (isoCode.uppercase(Locale.getDefault()) == ISOCODE_FRANCE
            || countryToCheck.uppercase(Locale.getDefault()) == FRANCE_METROPOLITAINE
            || countryToCheck.uppercase(Locale.getDefault()) == FRANCE))
}

const val ISOCODE_FRANCE = "FR"

const val ISOCODE_GUADELOUPE = "GP"
const val ISOCODE_MARTINIQUE = "MQ"
const val ISOCODE_GUYANE_FR = "GF"
const val ISOCODE_LA_REUNION = "RE"
const val ISOCODE_ST_PIERRE_ET_M = "PM"
const val ISOCODE_MAYOTTE = "YT"
const val ISOCODE_POLYNESIE_FR = "PF"
const val ISOCODE_ST_BARTH = "BL"
const val ISOCODE_ST_MARTIN = "MF"
const val ISOCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR = "TF"
const val ISOCODE_WALLIS_ET_F = "WF"
const val ISOCODE_NOUVELLE_CALEDONIE = "NC"

const val POSTALCODE_GUADELOUPE = "971"
const val POSTALCODE_MARTINIQUE = "972"
const val POSTALCODE_GUYANE_FR = "973"
const val POSTALCODE_LA_REUNION = "974"
const val POSTALCODE_ST_PIERRE_ET_M = "975"
const val POSTALCODE_MAYOTTE = "976"
const val POSTALCODE_POLYNESIE_FR = "987"
const val POSTALCODE_ST_BARTH = "977"
const val POSTALCODE_ST_MARTIN = "978"
const val POSTALCODE_WALLIS_ET_F = "986"
const val POSTALCODE_NOUVELLE_CALEDONIE = "988"

/**
 * This is compared against the raw country name after upper-casing, so the accented É must be
 * present for a name match.
 */
const val FRANCE_METROPOLITAINE = "FRANCE MÉTROPOLITAINE"

const val FRANCE = "FRANCE"
