/*
 * Holds an integer image value, a title and an optional label.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

data class MainCharacteristicsModel(
    var image: Int,
    var title: String,
    var label: String?,
)
