package fr.mivaro.lapostemobile.newsuivi.ui.utils

import android.util.Patterns

/*
 * Text checks of the tracking screens: tracking-number formats, e-mail address, and shortening
 * of long texts.
 */

/** A La Poste number: 2 letters or digits, 11, 9 or 7 digits, then 2 letters or digits. */
private val SUIVI_FORMAT = Regex("[A-Za-z0-9]{2}([0-9]{11}|[0-9]{9}|[0-9]{7})[A-Za-z0-9]{2}")

/** Another carrier's number: 8 to 35 letters and digits. */
private val FOREIGN_SUIVI_FORMAT = Regex("[A-Za-z0-9]{8,35}")

/** Surrounding blanks, inner line breaks and a leading "%" (scanned codes) are not part of the number. */
private fun cleanSuiviCode(code: String): String = code.trim().replace("\n", "").removePrefix("%")

fun checkSuiviFormat(code: String): Boolean = SUIVI_FORMAT.matches(cleanSuiviCode(code))

fun checkSuiviFormatAllowForeigners(code: String): Boolean =
    checkSuiviFormat(code) || FOREIGN_SUIVI_FORMAT.matches(cleanSuiviCode(code))

fun String.checkMailFormat(): Boolean = Patterns.EMAIL_ADDRESS.matcher(this.trim()).matches()

/** Cuts the text to maxLength characters and ends it with "..." when it is longer. */
fun elipsizeIfGreaterThan(text: String, maxLength: Int): String =
    if (text.length > maxLength) text.substring(0, maxLength) + "..." else text
