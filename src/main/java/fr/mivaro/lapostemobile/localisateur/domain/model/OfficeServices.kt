/*
 * Groups six nullable text values for services; each may be null.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

data class OfficeServices(
    val dab: String?,
    val conseil: String?,
    val automates: String?,
    val photocopieurs: String?,
    val maFrenchBank: String?,
    val cofi: String?,
)
