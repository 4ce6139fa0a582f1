package fr.mivaro.lapostemobile.features.newcolissimo.utils

import java.text.Normalizer

/**
 * The characters each kind of wizard field accepts (letters may carry accents).
 */
private fun RegexFormat.pattern(): Regex = when (this) {
    RegexFormat.ALPHA_NAME -> Regex("^[\\p{L}][\\p{L} '\\-]*$")
    RegexFormat.ALPHA_COMPANY -> Regex("^[\\p{L}0-9][\\p{L}0-9 '\\-.,&/]*$")
    RegexFormat.ALPHA_LOCALITY -> Regex("^[\\p{L}0-9][\\p{L}0-9 '\\-]*$")
    RegexFormat.ALPHA_POSTBOX -> Regex("^[\\p{L}0-9 '\\-.,/]*$")
    RegexFormat.ALPHA_STREET -> Regex("^[\\p{L}0-9 '\\-.,/]+$")
    RegexFormat.ALPHA_INFORMATION -> Regex("^[\\p{L}0-9 '\\-.,/:;()!?#°&]*$")
    RegexFormat.ALPHA_EMAIL -> Regex("^[A-Za-z0-9._%+\\-]+@[A-Za-z0-9.\\-]+\\.[A-Za-z]{2,}$")
    RegexFormat.ALPHA_HS_TARIFF -> Regex("^[0-9]+$")
    RegexFormat.ALPHA_VALUE_OBJECT_UNIT -> Regex("^[0-9]+([.,][0-9]{1,2})?$")
}

/**
 * True when the text is between minLength and maxLength characters long and every character is
 * allowed for its kind of field.
 */
fun isValidField(text: CharSequence?, minLength: Int, maxLength: Int, regexFormat: RegexFormat): Boolean {
    if (text == null || text.length < minLength || text.length > maxLength) return false
    return regexFormat.pattern().matches(text)
}

/**
 * The text without its accents (é -> e, ç -> c), as the carrier's labels accept them; null gives "".
 */
fun String?.stripAccents(): String {
    if (this == null) return ""
    return Normalizer.normalize(this, Normalizer.Form.NFD).replace(Regex("\\p{Mn}+"), "")
}

/**
 * The same, called as a function.
 */
@JvmName("stripAccentsOf")
fun stripAccents(text: String?): String = text.stripAccents()
