/*
 * Units of measure, each with a lowercase string code, including NONE.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class UnitOfMeasure(val value: String) {
    KILO("kilo"),
    GRAMMES("grammes"),
    NONE("none")
}
