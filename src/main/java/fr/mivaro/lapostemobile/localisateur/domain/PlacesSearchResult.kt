/*
 * Both coordinates and errorMessage are nullable, and nothing requires exactly one to be set.
 */
package fr.mivaro.lapostemobile.localisateur.domain

data class PlacesSearchResult(
    val coordinates: Coordinates?,
    val errorMessage: String?
)
