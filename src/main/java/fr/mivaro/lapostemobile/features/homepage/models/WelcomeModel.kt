/*
 * Holds a welcome text with a start position and a user-name flag.
 */
package fr.mivaro.lapostemobile.features.homepage.models

data class WelcomeModel(
    val welcomeText: String,
    val startPosition: Int,
    val withUserName: Boolean
)
