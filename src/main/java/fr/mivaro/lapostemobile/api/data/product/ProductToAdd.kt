package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

/** Body of "add an entry to the cart": the product code and the quantity. */
class ProductToAdd(var product: Product, var quantity: Int) : Serializable {
    class Product(var code: String) : Serializable
}
