/*
 * A category tree: subCategories may nest further Category instances, and image and subCategories
 * default to null.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

data class Category(
        var code: String,
        var name: String,
        var url: String,
        var image: Image? = null,
        val subCategories: ArrayList<Category>? = null
) : Serializable
