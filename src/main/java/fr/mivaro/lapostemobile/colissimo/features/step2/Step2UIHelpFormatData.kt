/*
 * Suggestion built by the view model: the use case's format code, the type text, description and
 * image ids, and the Belgium flag.
 */
package fr.mivaro.lapostemobile.colissimo.features.step2

data class Step2UIHelpFormatData (val suggestedFormat: Int,
                                  val type: String,
                                  val idResDescription: Int,
                                  val image: Int,
                                  val isArrivalCountryIdBelgium: Boolean)
