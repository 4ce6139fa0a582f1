/*
 * Lists nine format kinds as bare enum constants, with no pattern or data attached.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.utils

enum class RegexFormat {
    ALPHA_NAME,
    ALPHA_COMPANY,
    ALPHA_LOCALITY,
    ALPHA_POSTBOX,
    ALPHA_STREET,
    ALPHA_INFORMATION,
    ALPHA_EMAIL,
    ALPHA_HS_TARIFF,
    ALPHA_VALUE_OBJECT_UNIT
}
