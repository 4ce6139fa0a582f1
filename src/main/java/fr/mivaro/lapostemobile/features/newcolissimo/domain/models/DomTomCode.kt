/*
 * Overseas territories paired with their two-letter ISO 3166 country codes, read through value;
 * declaration order fixes each constant's ordinal.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class DomTomCode(val value: String) {
    ISOCODE_GUADELOUPE("GP"),
    ISOCODE_MARTINIQUE("MQ"),
    ISOCODE_GUYANE_FR("GF"),
    ISOCODE_LA_REUNION("RE"),
    ISOCODE_ST_PIERRE_ET_M("PM"),
    ISOCODE_MAYOTTE("YT"),
    ISOCODE_POLYNESIE_FR("PF"),
    ISOCODE_ST_BARTH("BL"),
    ISOCODE_ST_MARTIN("MF"),
    ISOCODE_WALLIS_ET_FR("WF"),
    ISOCODE_NOUVELLE_CALEDONIE("NC"),
    ISOCODE_TERRES_AUSTRALES_FR("TF")
}
