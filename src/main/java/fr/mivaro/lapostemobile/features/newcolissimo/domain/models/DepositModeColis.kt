/*
 * Two deposit-mode codes, each value equal to its constant name.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class DepositModeColis(val value: String) {
    D_BAL("D_BAL"),
    D_BP("D_BP")
}
