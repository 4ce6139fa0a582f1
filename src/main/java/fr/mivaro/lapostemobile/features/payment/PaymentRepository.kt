/*
 * Thin facade over the cart backend for checkout. Each method builds a fresh CartRepo and forwards
 * its arguments and callback, so results arrive only through the callback and no state is kept
 * between calls.
 */
package fr.mivaro.lapostemobile.features.payment

import fr.mivaro.lapostemobile.api.data.address.MCMAddressModel
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.remote.repository.CartRepo
import fr.mivaro.lapostemobile.api.remote.repository.cart.AddressHelper
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager

class PaymentRepository {
    fun setDeliveryAddress(
        address: MCMAddressModel,
        callback: ICartManager.AssignAddressToCartCallback
    ) {
        CartRepo().setDeliveryAddress(address, callback)
    }

    fun setBillingAddress(
        address: MCMAddressModel,
        callback: ICartManager.AssignAddressToCartCallback
    ) {
        // Billing addresses go through AddressHelper's conversion to the Hybris form, whereas
        // delivery addresses are passed as the raw model.
        val hybrisAddress = AddressHelper.getHybrisAddress(address)
        CartRepo().assignBillingAddressToCart(hybrisAddress, callback)
    }

    fun getSupportedDeliveryModes(callback: ICartManager.GetDeliveryModesCallback) {
        CartRepo().getSupportedDeliveryModes(callback)
    }

    fun getPaymentModes(callback: ICartManager.GetPaymentModesCallback) {
        CartRepo().getPaymentModesForCart(callback)
    }

    fun loadCart(callback: ICartManager.GetCartCallback) {
        CartRepo().loadCart(callback)
    }

    fun setDeliveryModes(
        idDeliveryMode: String,
        callback: ICartManager.AssignDeliveryModeCallback
    ) {
        CartRepo().setDeliveryMode(idDeliveryMode, callback)
    }

    fun placeOrder(transactionId: String, callback: ICartManager.PlaceOrderCallback) {
        CartRepo().placeOrder(transactionId, callback)
    }

    /**
     * PayPal orders take a payment nonce instead of a transaction id and report through a separate
     * callback type.
     */
    fun placeOrderPaypal(
        nonce: String,
        callback: ICartManager.AssignPaypalPaymentCallback
    ) {
        CartRepo().placeOrderPaypal(nonce, callback)
    }

    fun setCartConsent(callback: ICartManager.CartConsentCallback) {
        CartRepo().setCartConsent(callback)
    }

    /**
     * Here the callback comes before the payment mode, unlike in the other methods.
     */
    fun initializeAuthorization(
        callback: ICartManager.InitializeAuthorizationCallback,
        paymentMode: PaymentMode
    ) {
        CartRepo().initializeAuthorization(callback, paymentMode)
    }
}
