/*
 * Describes one image by url, alt text, format, type and galleryIndex, all required at
 * construction.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

data class Image(
        var altText: String,
        var format: String,
        var galleryIndex: Int,
        var imageType: String,
        var url: String
) : Serializable
