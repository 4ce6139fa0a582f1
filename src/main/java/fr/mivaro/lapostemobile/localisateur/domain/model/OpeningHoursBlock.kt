/*
 * A single time range kept as start and end strings, not parsed.
 */
package fr.mivaro.lapostemobile.localisateur.domain.model

data class OpeningHoursBlock(
    val startTime: String,
    val endTime: String,
)
