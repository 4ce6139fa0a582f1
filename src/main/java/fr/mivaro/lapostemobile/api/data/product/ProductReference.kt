package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/** A link from a product to another one (cross-selling, accessories...). */
class ProductReference : Serializable {
    var description: String? = null
    var preselected: Boolean? = null
    var quantity: Int? = null
    var referenceType: String? = null
    var target: ProductDetails? = null
}
