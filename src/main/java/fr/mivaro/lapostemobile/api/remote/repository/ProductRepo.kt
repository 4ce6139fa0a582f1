/*
 * Passes product list and product detail requests to a ProductManager built with the shared
 * baseSiteId, each with a trailing true flag, and returns results through IProductsManager
 * callbacks.
 */
package fr.mivaro.lapostemobile.api.remote.repository

import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.api.remote.repository.product.ProductManager

class ProductRepo : BaseRepo() {
    private val productManager = ProductManager(baseSiteId)

    fun loadProducts(query: MCMProductQuery, callback: IProductsManager.GetProductsCallback) {
        productManager.getProducts(query, callback, true)
    }

    fun loadProductDetails(idProduct: String, callback: IProductsManager.GetProductCallback) {
        productManager.getProduct(idProduct, callback, true)
    }
}
