/*
 * Two format types, each carrying the string code held in value.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class FormatTypeColis(val  value: String) {
    STANDARD("F_STD"),
    VOLUMINEUX("F_VOL")
}
