/*
 * Lists three delivery mode codes, each carrying its own name as value.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class DeliveryModeColis(val value: String) {
    L_PR("L_PR"), L_BAL("L_BAL"), L_CS("L_CS")
}
