/*
 * Checks postal codes against a country name, telling mainland France apart from the overseas
 * territories by ISO code and three-digit prefix. Country names go through
 * SercaUtils.getIsoCodeFromCountryName and are uppercased with Locale.FRANCE before being compared
 * with the ISOCODE_ constants. isDomTom and checkPostalCodeDomTom depend on that lookup, while
 * checkPostalCodeFrance reads only the postal code. isValidPostalCode and isValidFrancePostalCode
 * combine these stateless checks in different ways.
 */
package fr.mivaro.lapostemobile.sercadia

import java.util.Locale

/**
 * Utils for the postal codes, using the ISO 3166 country codes
 */

const val ISOCODE_ST_PIERRE_ET_M        = "PM"

const val ISOCODE_GUADELOUPE    = "GP"
const val ISOCODE_MARTINIQUE    = "MQ"
const val ISOCODE_GUYANE_FR     = "GF"
const val ISOCODE_LA_REUNION    = "RE"
const val ISOCODE_ST_BARTH      = "BL"
const val ISOCODE_ST_MARTIN     = "MF"
const val ISOCODE_MAYOTTE       = "YT"

const val ISOCODE_NOUVELLE_CALEDONIE = "NC"
const val ISOCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR = "TF"
const val ISOCODE_WALLIS_ET_F = "WF"
const val ISOCODE_POLYNESIE_FR = "PF"

/**
 * Three-character prefixes tested with startsWith against the postal code; checkPostalCodeDomTom
 * pairs each one by name with an ISOCODE_ constant.
 */
const val POSTALCODE_ST_PIERRE_ET_M              = "975"

const val POSTALCODE_GUADELOUPE    = "971"
const val POSTALCODE_MARTINIQUE    = "972"
const val POSTALCODE_GUYANE_FR     = "973"
const val POSTALCODE_LA_REUNION    = "974"
const val POSTALCODE_ST_BARTH      = "977"
/**
 * This is the same prefix as POSTALCODE_GUADELOUPE, so a code starting with 971 passes
 * checkPostalCodeDomTom for either the GP or the MF ISO code.
 */
const val POSTALCODE_ST_MARTIN     = "971"
const val POSTALCODE_MAYOTTE       = "976"

const val POSTALCODE_NOUVELLE_CALEDONIE = "988"
const val POSTALCODE_POLYNESIE_FR = "987"
const val POSTALCODE_WALLIS_ET_F = "986"
const val POSTALCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR = "984"

/**
 * Compared with the country name after uppercase(Locale.FRANCE) in isFrance, so "france" and
 * "France métropolitaine" also match.
 */
const val FRANCE = "FRANCE"
const val FRANCE_METROPOLITAINE = "FRANCE MÉTROPOLITAINE"

const val ST_PIERRE_MIQUELON = "St-Pierre-et-Miquelon"
const val GUYANE_FR = "GUYANE"
const val NOUVELLE_CALEDONIE = "Nouvelle Calédonie"

const val ISCODE_MONACO = "MC"
const val ISOCODE_FRANCE = "FR"

fun isValidPostalCode(country: String, postalCode: String): Boolean {
    // Passes when the ISO code and the postal prefix match as a pair, or when the country is not
    // DOM-TOM and the code starts with no overseas prefix. The second branch looks only at the
    // prefix, so an empty code also passes it.
    return checkPostalCodeDomTom(country,postalCode) || (!isDomTom(country) && checkPostalCodeFrance(postalCode))
}

fun isDomTom(countryToCheck:String?):Boolean {
    // The lookup result is uppercased with Locale.FRANCE, so a lower-case ISO code still matches.
    // Any code outside the twelve listed gives false.
    when(SercaUtils.getIsoCodeFromCountryName(countryToCheck).uppercase(Locale.FRANCE)) {
        ISOCODE_GUADELOUPE,
        ISOCODE_MARTINIQUE,
        ISOCODE_GUYANE_FR,
        ISOCODE_LA_REUNION,
        ISOCODE_ST_PIERRE_ET_M,
        ISOCODE_MAYOTTE,
        ISOCODE_POLYNESIE_FR,
        ISOCODE_ST_BARTH,
        ISOCODE_ST_MARTIN,
        ISOCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR,
        ISOCODE_WALLIS_ET_F,
        ISOCODE_NOUVELLE_CALEDONIE-> return true
        else -> return false
    }
}

fun checkPostalCodeDomTom(country: String, postalCode: String): Boolean {
    val isoCode = SercaUtils.getIsoCodeFromCountryName(country)
    // Each clause needs both the ISO code and its own prefix. For example, a name that maps to MQ
    // gives true with 97200 but false with 97400, because 974 is paired with RE.
    return (isoCode.uppercase(Locale.FRANCE) == ISOCODE_GUADELOUPE && postalCode.startsWith(POSTALCODE_GUADELOUPE)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_MARTINIQUE && postalCode.startsWith(POSTALCODE_MARTINIQUE)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_GUYANE_FR && postalCode.startsWith(POSTALCODE_GUYANE_FR)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_LA_REUNION && postalCode.startsWith(POSTALCODE_LA_REUNION)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_ST_PIERRE_ET_M && postalCode.startsWith(POSTALCODE_ST_PIERRE_ET_M)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_MAYOTTE && postalCode.startsWith(POSTALCODE_MAYOTTE)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_POLYNESIE_FR && postalCode.startsWith(POSTALCODE_POLYNESIE_FR)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_ST_BARTH && postalCode.startsWith(POSTALCODE_ST_BARTH)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_ST_MARTIN && postalCode.startsWith(POSTALCODE_ST_MARTIN)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_WALLIS_ET_F && postalCode.startsWith(POSTALCODE_WALLIS_ET_F)) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_NOUVELLE_CALEDONIE && postalCode.startsWith(
                POSTALCODE_NOUVELLE_CALEDONIE
            )) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR && postalCode.startsWith(
                POSTALCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR
            ))
}

fun checkPostalCodeFrance(postalCode: String): Boolean {
    // Only the leading characters are tested. 97400 fails on the 974 prefix and 75001 passes.
    // Length and digits are not checked here, so "ABC" also passes.
    return !(postalCode.startsWith(POSTALCODE_GUADELOUPE) ||
        postalCode.startsWith(POSTALCODE_MARTINIQUE) ||
        postalCode.startsWith(POSTALCODE_GUYANE_FR) ||
        postalCode.startsWith(POSTALCODE_LA_REUNION) ||
        postalCode.startsWith(POSTALCODE_ST_PIERRE_ET_M) ||
        postalCode.startsWith(POSTALCODE_MAYOTTE) ||
        postalCode.startsWith(POSTALCODE_POLYNESIE_FR) ||
        postalCode.startsWith(POSTALCODE_ST_BARTH) ||
        postalCode.startsWith(POSTALCODE_WALLIS_ET_F) ||
        postalCode.startsWith(POSTALCODE_NOUVELLE_CALEDONIE) ||
        postalCode.startsWith(POSTALCODE_ST_MARTIN) ||
        postalCode.startsWith(POSTALCODE_TERRES_AUSTRALES_ET_ANTARTIQUES_FR))
}

// A null country and the DOM-TOM count as France
fun isFrance(countryToCheck:String?):Boolean {
    // The lookup runs before the null test, so it receives countryToCheck even when that is null.
    val isoCode = SercaUtils.getIsoCodeFromCountryName(countryToCheck)
    return (countryToCheck == null ||
        (isDomTom (countryToCheck) ||
            (isoCode.uppercase(Locale.FRANCE) == ISOCODE_FRANCE
            || (countryToCheck.uppercase(Locale.FRANCE) == FRANCE
            || countryToCheck.uppercase(Locale.FRANCE) == FRANCE_METROPOLITAINE))))
}

fun isValidFrancePostalCode(country: String, postalCode: String): Boolean {
    // isFrance is checked first and short-circuits. After it, a mainland code must pass the
    // length-and-range test, or an overseas code must match the prefix paired with its ISO code.
    return (isFrance(country) &&
        (isValidPostalCodeFranceMetropolitaine(country,postalCode) ||
            checkPostalCodeDomTom(country,postalCode)))
}

/**
 * The length test runs before substring, so shorter codes return false instead of throwing. For
 * example, "75001" gives 75, which is within 0..95, and "97230" gives 97, which fails. A non-digit
 * in the first two characters makes toIntOrNull() give null, so the code returns false.
 */
fun isValidPostalCodeFranceMetropolitaine(country: String, postalCode: String): Boolean {
    return SercaUtils.getIsoCodeFromCountryName(country).uppercase(Locale.FRANCE) == ISOCODE_FRANCE
        && postalCode.length == 5
        && (postalCode.substring(0,2).toIntOrNull() ?: -1) in 0 until 96
}
