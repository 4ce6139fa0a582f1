/*
 * Wraps the product, cart and order-confirmation repositories for the digital-stamp flow and
 * creates a new one on each call. Product details and add-to-cart report back through callbacks.
 * Order state comes from a suspend call that returns an ApiResult.
 */
package fr.mivaro.lapostemobile.features.noglue.data

import fr.mivaro.lapostemobile.api.data.order.ConfirmationOrderState
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.ConfirmationRepo
import fr.mivaro.lapostemobile.api.remote.repository.ProductRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.tags.AdjustManager

class NoGlueRepository {

    // NoGlue Product
    fun loadNoglueProductDetails(idProduct: String, callback: IProductsManager.GetProductCallback) {
        val productRepo = ProductRepo()
        productRepo.loadProductDetails(idProduct, callback)
    }

    // Add NoGlue to Cart
    fun addNoGlueToCart(callback: ICartManager.AddProductToCartCallback) {
        // The add-to-cart tracking event fires before the cart request is made, so it is sent
        // whatever the request's outcome.
        val adjustManager = AdjustManager()
        adjustManager.adjustEventAddToCart()
        val cartRepo = CartRepo()
       cartRepo.addProductCart(NoGlueConstants.NOGLUE_PRODUCT_CODE, 1,callback)
    }

    // get NoGlue Oder State
    suspend fun getNoGlueOrderState(orderCode: String, orderType: String): ApiResult<ConfirmationOrderState> {
       // Must be called from a coroutine or another suspend function; success or failure comes
       // back inside the ApiResult.
       val confirmationRepo = ConfirmationRepo()
        return  confirmationRepo.getConfirmationOrderState(orderCode, orderType)
    }

}
