/*
 * Forwards cart, address, delivery, payment and order calls to one CartManager per repository, and
 * gives results through the ICartManager callbacks rather than as an ApiResult. Most methods are a
 * single forwarding call. Some pass a trailing boolean of true, addProductCart and
 * placeOrderPaypal pass false, and deleteProductCart, updateProductQuantity, setDeliveryMode and
 * placeOrder pass none. The two address methods set the address type before the shared
 * assignAddressToCart call. The companion keeps payment-mode code strings.
 */
package fr.mivaro.lapostemobile.api.remote.repository

import fr.mivaro.lapostemobile.api.data.address.MCMAddressModel
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.remote.apiinterface.CartApiInterface
import fr.mivaro.lapostemobile.api.remote.repository.cart.AddressHelper
import fr.mivaro.lapostemobile.api.remote.repository.cart.CartManager
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager

class CartRepo : BaseRepo() {
    /**
     * Public, so callers can also reach the manager directly instead of going through this
     * repository.
     */
    val cartManager = CartManager()
    private val commonHeaders = mapOf<String, String>()
    private val apiInterfaceService =
        apiNetworkManager.getRetrofitService(bffBoutiqueBaseUrl, CartApiInterface::class.java)

    fun addProductCart(
        codeProduct: String,
        quantity: Int,
        callback: ICartManager.AddProductToCartCallback
    ) {
        // The trailing false here differs from the true that most other methods pass, so keep it
        // as it is.
        cartManager.addProductToCart(codeProduct, quantity, callback, false)
    }

    fun loadCart(callback: ICartManager.GetCartCallback) {
        cartManager.getCart(callback, true)
    }

    fun deleteProductCart(
        entry: OrderEntry,
        callback: ICartManager.DeleteProductCallback
    ) {
        val orderEntry = OrderEntry()
        orderEntry.entryNumber = entry.entryNumber
        cartManager.deleteProductForCart(entry, callback)
    }

    fun updateProductQuantity(
        orderEntry: OrderEntry,
        callback: ICartManager.UpdateProductCallback
    ) {
        cartManager.updateProductForCart(orderEntry, callback)
    }

    fun getCartMergingIfNeed(userLoggedIn: Boolean, callback: ICartManager.GetCartCallback) {
        // userLoggedIn is passed through unchanged, and CartManager decides from it whether a
        // merge is done.
        cartManager.getCartMergingIfNeeded(userLoggedIn, callback, true)
    }

    fun createNewCart(callback: ICartManager.GetCartCallback) {
        cartManager.doCreateCart(callback, true)
    }

    fun applyVoucher(
        voucherCode: String,
        callback: ICartManager.ApplyVoucherForCartCallback
    ) {
        cartManager.applyVoucherForCart(voucherCode, callback, true)
    }

    fun deleteVoucher(
        voucherCode: String,
        callback: ICartManager.DeleteVoucherForCartCallback
    ) {
        cartManager.deleteVoucherForCart(voucherCode, callback, true)
    }

    fun setDeliveryAddress(
        address: MCMAddressModel,
        callback: ICartManager.AssignAddressToCartCallback
    ) {
        // The app-side MCMAddressModel is converted to an Address before the type is set, because
        // assignAddressToCart takes an Address.
        val hybrisAddress = AddressHelper.getHybrisAddress(address)
        // The type field alone tells a delivery address from a billing one, since both go to the
        // same assignAddressToCart.
        hybrisAddress.type = Address.Companion.AddressType.DELIVERY.value
        cartManager.assignAddressToCart(hybrisAddress, callback, true)
    }

    fun assignBillingAddressToCart(
        address: Address,
        callback: ICartManager.AssignAddressToCartCallback
    ) {
        // This changes the caller's Address object itself, so its type stays PAYMENT after the
        // call.
        address.type = Address.Companion.AddressType.PAYMENT.value
        cartManager.assignAddressToCart(address, callback, true)
    }

    fun getSupportedDeliveryModes(callback: ICartManager.GetDeliveryModesCallback) {
        cartManager.getSupportedDeliveryModes(callback, true)
    }

    fun getPaymentModesForCart(callback: ICartManager.GetPaymentModesCallback) {
        cartManager.getPaymentModesForCart(callback, true)
    }

    fun setDeliveryMode(
        idDeliveryMode: String,
        callback: ICartManager.AssignDeliveryModeCallback
    ) {
        cartManager.setDeliveryModeForCart(idDeliveryMode, callback)
    }

    fun placeOrder(transactionId: String, callback: ICartManager.PlaceOrderCallback) {
        cartManager.placeOrder(transactionId, callback)
    }

    fun placeOrderPaypal(nonce: String, callback: ICartManager.AssignPaypalPaymentCallback) {
        // The PayPal nonce goes to placeOrderBraintree, and the trailing flag is false here as
        // well.
        cartManager.placeOrderBraintree(nonce, callback, false)
    }

    fun setCartConsent(callback: ICartManager.CartConsentCallback) {
        cartManager.setCartConsent(callback, true)
    }

    fun initializeAuthorization(
        callback: ICartManager.InitializeAuthorizationCallback,
        paymentMode: PaymentMode
    ) {
        // The arguments are reordered here: the callback comes first and the payment mode second.
        cartManager.initializeAuthorization(callback, paymentMode, true)
    }

    /**
     * Code strings for the payment modes, with mixed casing, so comparisons have to match each
     * string exactly as written.
     */
    companion object {

        const val CREDITS = "CREDITS"
        const val CREDIT_CARD = "credit_card"
        const val PAYLIB_CARD = "PAYLIB"
        const val PAYPAL_CARD = "braintree_paypal"
        const val SCELLIUS_PAYMENT = "SCELLIUS"
    }
}
