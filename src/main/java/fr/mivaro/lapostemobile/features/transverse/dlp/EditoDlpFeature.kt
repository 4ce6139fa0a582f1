/*
 * Holds one grid card's drawable resource id, title and description.
 */
package fr.mivaro.lapostemobile.features.transverse.dlp

data class EditoDlpFeature(
    var icon: Int,
    var title: String,
    var description: String
)
