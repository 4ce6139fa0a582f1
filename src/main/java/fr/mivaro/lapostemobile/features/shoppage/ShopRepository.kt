/*
 * Gives the shop screens one entry point for catalogue and cart calls, passing each request to a
 * fresh ProductRepo or CartRepo instance along with the caller's callback. Results come back only
 * through those callbacks, so no state is kept here between calls. Adding to the cart also fires
 * the AdjustManager add-to-cart event.
 */
package fr.mivaro.lapostemobile.features.shoppage

import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.query.MCMProductQuery
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.ProductRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.tags.AdjustManager

class ShopRepository {

    companion object {
        const val TAG = "ShopRepository"
    }

    fun loadProducts(query: MCMProductQuery, callback: IProductsManager.GetProductsCallback) {
        ProductRepo().loadProducts(query, callback)
    }

    fun loadProductDetails(idProduct: String, callback: IProductsManager.GetProductCallback) {
        ProductRepo().loadProductDetails(idProduct, callback)
    }

    fun addProductCart(codeProduct: String, quantity: Int, callback: ICartManager.AddProductToCartCallback) {
        // The event is sent before the request, so it is recorded even if adding the product then
        // fails.
        AdjustManager().adjustEventAddToCart()
        CartRepo().addProductCart(codeProduct, quantity, callback)
    }

    fun loadCart(callback: ICartManager.GetCartCallback) {
        CartRepo().loadCart(callback)
    }

    fun deleteProductCart(entry: OrderEntry, callback: ICartManager.DeleteProductCallback) {
        // CommerceSDK entry copy, not passed on to the cart repository
        val entryNumber = OrderEntry()
        entryNumber.entryNumber = entry.entryNumber
        CartRepo().deleteProductCart(entry, callback)
    }

    fun updateProductQuantity(orderEntry: OrderEntry, callback: ICartManager.UpdateProductCallback) {
        CartRepo().updateProductQuantity(orderEntry, callback)
    }

    /**
     * Whether the carts are merged depends on userLoggedIn; the decision itself is left to
     * CartRepo.
     */
    fun getCartMergingIfNeed(userLoggedIn: Boolean, callback: ICartManager.GetCartCallback) {
        CartRepo().getCartMergingIfNeed(userLoggedIn, callback)
    }

    fun createNewCart(callback: ICartManager.GetCartCallback) {
        CartRepo().createNewCart(callback)
    }

    /**
     * Only the code is sent; CartRepo decides which cart the voucher applies to.
     */
    fun applyVoucher(voucherCode: String, callback: ICartManager.ApplyVoucherForCartCallback) {
        CartRepo().applyVoucher(voucherCode, callback)
    }

    fun deleteVoucher(voucherCode: String, callback: ICartManager.DeleteVoucherForCartCallback) {
        CartRepo().deleteVoucher(voucherCode, callback)
    }

}
