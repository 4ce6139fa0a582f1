/*
 * String helpers that cut a string to a maximum length and upper-case, with the root locale, the
 * first character of each space- or hyphen-separated word.
 */
package fr.mivaro.lapostemobile.utils.extensions

import java.util.Locale

fun String.cropEndIfGreater(endIndex: Int) = if (length > endIndex) substring(0, endIndex) else this

fun String.capitalizeWords(): String {
    val words = this.split(" ")

    return words.joinToString(" ") { word ->
        if (word.isNotEmpty()) {
            word[0].toString().uppercase(Locale.ROOT) + word.substring(1)
        } else {
            word
        }
    }
}

fun String.capitalizeWordsWithHyphen(): String {
    // When a hyphen is present, only hyphens split words, so "jean-marie claude" becomes
    // "Jean-Marie claude".
    if (this.contains("-")) {
        var firstName = ""
        val listNames = this.split("-")
        listNames.forEach { firstNameElement ->
            val firstNameSeparated =
                if (firstNameElement.isNotEmpty()) {
                    firstNameElement[0].toString().uppercase(Locale.ROOT) + firstNameElement.substring(1)
                } else {
                    firstNameElement
                }
            // Every part gets a trailing hyphen, so the last one is removed below.
            firstName = "${firstName}${firstNameSeparated}-"
        }
        return firstName.removeSuffix("-")
    } else {
        return capitalizeWords()
    }
}
