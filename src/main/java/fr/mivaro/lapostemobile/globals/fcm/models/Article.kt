/*
 * Pairs a string id with an enabled flag, kept in lists by Dev and Prod.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

data class Article(
    val id: String,
    val enabled: Boolean
)
