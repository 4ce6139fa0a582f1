package fr.mivaro.lapostemobile.features.onboarding.models

/**
 * Mutable layout values; nothing here checks their ranges.
 */
data class SunConstraints(
  var marginTop: Int,
  var marginBottom: Int,
  var percentageSunApparition: Int,
)
