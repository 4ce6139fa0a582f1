package fr.mivaro.lapostemobile.features.onboarding.models

/**
 * Mutable layout values; nothing here checks their ranges.
 * Callers build it in three forms: (marginTop, marginBottom, percentageSunApparition), the size
 * form (marginTop, diameter, marginStart) and (marginTop, width, percent), where percent is the
 * apparition percentage.
 */
data class SunConstraints(
  var marginTop: Int,
  var marginBottom: Int = 0,
  var percentageSunApparition: Int = 0,
  var diameter: Int = 0,
  var marginStart: Int = 0,
  var width: Int = 0,
  val percent: Int? = null,
) {
  init {
    if (percent != null) percentageSunApparition = percent
  }
}
