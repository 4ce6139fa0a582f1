package fr.mivaro.lapostemobile.aftership.domain.model

/**
 * Result of a tracking creation: the slug of the courier that now holds the tracking.
 */
data class CreateTrackingDomain(
    val slug: String
)
