/*
 * Insurance type codes; TX maps to "_T" rather than its own name.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class InsuranceType(val value: String) {
    A_NAT_R1("A_NAT_R1"),
    A_NAT_R2("A_NAT_R2"),
    TX("_T")
}
