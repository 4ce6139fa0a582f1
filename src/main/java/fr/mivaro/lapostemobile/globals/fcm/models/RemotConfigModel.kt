/*
 * Top-level holder that wraps a single AppNg with its dev and prod sections.
 */
package fr.mivaro.lapostemobile.globals.fcm.models

data class RemotConfigModel(
    val appNg: AppNg
)
