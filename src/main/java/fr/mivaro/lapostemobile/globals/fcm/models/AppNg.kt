/*
 * Groups the dev and prod configuration sections under one holder.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

data class AppNg(
    val dev: Dev,
    val prod: Prod
)
