package fr.mivaro.lapostemobile.localisateur.domain

/**
 * A geocoded position.
 */
data class Coordinates(
    val latitude: Double,
    val longitude: Double
)
