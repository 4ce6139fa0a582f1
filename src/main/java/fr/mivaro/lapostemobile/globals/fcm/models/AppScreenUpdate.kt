/*
 * Four plain strings that Dev and Prod read from the app_screen_update key.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

data class AppScreenUpdate(
    val description: String,
    val title: String,
    val version: String,
    val labelbutton: String
)
