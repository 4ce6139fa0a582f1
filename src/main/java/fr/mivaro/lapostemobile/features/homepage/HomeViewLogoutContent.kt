/*
 * Carries the welcome model used for the home screen's logout content.
 */
package fr.mivaro.lapostemobile.features.homepage

import fr.mivaro.lapostemobile.features.homepage.models.WelcomeModel

data class HomeViewLogoutContent(
  val welcomeText: WelcomeModel
)
