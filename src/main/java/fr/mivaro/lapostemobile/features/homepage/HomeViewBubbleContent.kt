/*
 * Holds the welcome bubble's model and presentation text, plus a flag for showing an arrow.
 */
package fr.mivaro.lapostemobile.features.homepage

import fr.mivaro.lapostemobile.features.homepage.models.WelcomeModel

data class HomeViewBubbleContent(
  val welcomeText: WelcomeModel,
  val textPresentation: String,
  val shouldShowArrow: Boolean
)
