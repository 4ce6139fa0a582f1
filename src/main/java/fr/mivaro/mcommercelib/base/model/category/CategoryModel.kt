/*
 * Wraps a Category and forwards reads and writes of its image, code and url to it, so any change
 * made here alters the object passed in.
 */
package fr.mivaro.mcommercelib.base.model.category

import fr.mivaro.lapostemobile.api.data.product.Category
import fr.mivaro.lapostemobile.api.data.product.Image

class CategoryModel(category: Category) {
    private val wrappedCategory: Category = category

    /**
     * Reading throws when the wrapped category has no image.
     */
    var image: Image
        get() = wrappedCategory.image!!
        set(image) { wrappedCategory.image = image }

    var code: String
        get() = wrappedCategory.code
        set(code) { wrappedCategory.code = code }

    var url: String
        get() = wrappedCategory.url
        set(url) { wrappedCategory.url = url }
}
