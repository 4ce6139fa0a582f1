/*
 * Compiles the pattern on each call and reports any partial match.
 */
package fr.mivaro.lapostemobile.utils

fun containsRegex(regexExpression: String, text: String): Boolean =
    Regex(regexExpression).containsMatchIn(text)
