package fr.mivaro.lapostemobile.utils.extensions

import java.util.Locale

private val SPELLED_SYMBOLS = mapOf(
    ' ' to "espace",
    '-' to "tiret",
    '_' to "tiret bas",
    '.' to "point",
    '/' to "barre oblique",
    '@' to "arobase",
    '+' to "plus",
    '*' to "étoile",
    '#' to "dièse",
)

/**
 * Text for the speech engine that spells one character at a time: a letter is given in lower case
 * with a full stop, so the engine reads the letter name rather than a word ("A" gives "a.",
 * not the preposition); digits stay as they are and common symbols get their French names.
 */
fun String.toSpellableFormat(): String = when {
    isEmpty() -> this
    length == 1 && this[0].isLetter() -> this.lowercase(Locale.FRENCH) + "."
    length == 1 -> SPELLED_SYMBOLS[this[0]] ?: this
    else -> map { it.toString().toSpellableFormat() }.joinToString(" ")
}

/**
 * Amount of a displayed price such as "12,50 €", "1 234,5" or "12.50" (0.0 when no number can be
 * read).
 */
fun getPriceDoubleValue(price: String?): Double {
    if (price.isNullOrBlank()) return 0.0
    val cleaned = price.replace("\u00A0", "").replace("\u202F", "").replace(" ", "")
        .replace(Regex("[^0-9,.\\-]"), "")
    // A comma is the decimal mark; dots before it group thousands.
    val normalized = if (cleaned.contains(',')) cleaned.replace(".", "").replace(',', '.') else cleaned
    return normalized.toDoubleOrNull() ?: 0.0
}
