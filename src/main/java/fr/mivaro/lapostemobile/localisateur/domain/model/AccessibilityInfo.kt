/*
 * Holds eight nullable text values about accessibility, so any of them can be missing.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

data class AccessibilityInfo(
    val bureauVisuel: String?,
    val bureauAuditif: String?,
    val automatesVisuel: String?,
    val bureauMoteur: String?,
    val guichetMr: String?,
    val espaceMr: String?,
    val espaceMr1: String?,
    val borneSonore: String?,
)
