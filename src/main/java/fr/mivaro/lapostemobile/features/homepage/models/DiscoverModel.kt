/*
 * Holds one discover entry: id, type, texts, and image and icon as URLs or drawable ids.
 */
package fr.mivaro.lapostemobile.features.homepage.models

data class DiscoverModel(
    var id: String,
    var type: DiscoverType,
    var title: String,
    var description: String,
    var imageUrl: String,
    var imageDrawable: Int,
    var iconUrl: String,
    var iconDrawable: Int = -1,
    var imageFromServer: Boolean
)
