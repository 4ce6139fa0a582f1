/*
 * Declares the cart operations and the callback interfaces through which their asynchronous
 * results come back. Each operation except removeAllProductsFromCart takes a callback with one
 * success method and at least one failure method. removeAllProductsFromCart returns an RxJava
 * Completable instead. Error methods receive an ErrorResponse, which some callbacks declare
 * nullable and others non-null. Every callback interface extends BoutiqueBaseCallback except
 * DeliveryModeCallback and AddPackToCartCallback.
 */
package fr.mivaro.lapostemobile.api.remote.repository.cart

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryMode
import fr.mivaro.lapostemobile.api.data.order.DeliveryModesList
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.api.data.payment.PaymentAuthorizationResult
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.voucher.Voucher

import io.reactivex.Completable

interface ICartManager {

    companion object {
        /**
         * Identifier strings for add-product, voucher, place-order, delivery-mode and PayPal
         * requests. They live in the companion, so callers reach them without an instance.
         */
        const val ADD_PRODUCT_REQUEST_ID = "add_product_request_id"
        const val CART_VOUCHER_REQUEST_ID = "cart_voucher_request_id"
        const val PLACE_ORDER_REQUEST_ID = "place_order_request_id"
        const val DELIVERY_MODES_REQUEST_ID = "delivery_modes_request_id"
        const val PAYMENT_PAYPAL_REQUEST_ID = "payment_paypal_request_id"
        /**
         * Holds an error type name rather than a request identifier, in the same form as the error
         * type constants of the cart helpers.
         */
        const val VOUCHER_OPERATION_ERROR = "VoucherOperationError"
    }

    fun deleteCart(cartId: String, callback: DeleteCartCallback)

    /**
     * Only the delivery mode id is passed, so the implementation decides which cart receives it.
     * Success echoes that id back.
     */
    fun setDeliveryModeForCart(deliveryModeId: String, callback: AssignDeliveryModeCallback)

    /**
     * Takes both the entry object and a new quantity, and the success callback returns the same
     * entry type.
     */
    fun deleteProductForCart(
        entry: OrdersEntryModel.OrderEntryModel,
        newQuantity: Int,
        callback: DeleteProductCallback
    )

    /**
     * Identifies the line by its entry number rather than the entry object. Success yields a
     * CartModification.
     */
    fun updateProductForCart(entryNumber: Int, newQuantity: Int, callback: UpdateProductCallback)

    fun getCartVouchers(callback: GetCartVouchersCallback)

    fun assignDeliveryAddressToCart(address: Address, callback: AssignAddressToCartCallback)

    /**
     * Takes no cart or payment argument. Success delivers the created Order, and failure a
     * non-null ErrorResponse.
     */
    fun placeOrder(callback: PlaceOrderCallback)

    /**
     * Reports its outcome only through the returned Completable completing or erroring; no
     * callback is involved.
     */
    fun removeAllProductsFromCart(entries: OrdersEntryModel): Completable

    /**
     * Both ids are required. Success hands back the order as a String, and failure always carries
     * an ErrorResponse.
     */
    fun executePaypalPayment(
        orderId: String,
        paymentID: String,
        callback: AssignPaypalPaymentCallback
    )

    /**
     * Adds a product described by a ReexContract. The callback reports the quantity added together
     * with the modification.
     */
    fun addRxProductToCart(reexContract: ReexContract, callback: AddProductToCartCallback)

    interface DeleteCartCallback : BoutiqueBaseCallback {
        fun onCartDeleted()

        fun onErrorDeletingCart()
    }

    /**
     * Unlike GetDeliveryModesCallback, delivers a flat list of DeliveryMode rather than
     * DeliveryModeGroup entries.
     */
    interface DeliveryModeCallback {
        fun onDeliveryModeSuccess(deliveryModeList: List<DeliveryMode>)

        fun onErrorDeliveryMode(error: ErrorResponse?)
    }

    interface AssignDeliveryModeCallback : BoutiqueBaseCallback {
        fun onDeliveryModeAssigned(deliveryModeId: String)

        fun onErrorAssigningDeliveryMode(error: ErrorResponse?)
    }

    interface DeleteProductCallback : BoutiqueBaseCallback {
        fun onProductDeleted(entry: OrdersEntryModel.OrderEntryModel)

        fun onErrorDeletingProduct(message: ErrorResponse?)
    }

    interface UpdateProductCallback : BoutiqueBaseCallback {
        fun onProductUpdated(data: CartModification)

        fun onErrorUpdatingProduct(message: ErrorResponse?)
    }

    interface InitializeAuthorizationCallback : BoutiqueBaseCallback {

        fun onAuthorizationInitialized(paymentAuthorizationResult: PaymentAuthorizationResult)

        fun onInitializeAuthorizationError(error: ErrorResponse?)
    }

    interface MergeCartsCallback : BoutiqueBaseCallback {

        fun onErrorMergingCarts(errorResponse: ErrorResponse?)

        fun onCartsMerged()
    }

    interface GetCartVouchersCallback : BoutiqueBaseCallback {
        fun onGetVouchers(voucherList: List<Voucher>)

        fun onErrorGettingVouchers(error: ErrorResponse?)
    }

    interface AssignAddressToCartCallback : BoutiqueBaseCallback {
        fun onAddressAssigned(address: Address)

        fun onErrorAssigningAddress(error: ErrorResponse?)
    }

    interface GetPaymentModesCallback : BoutiqueBaseCallback {

        fun onGetPaymentModes(paymentModes: List<PaymentMode>)

        fun onErrorGettingPaymentModes(error: ErrorResponse?)
    }

    interface AddProductToCartCallback : BoutiqueBaseCallback {
        fun onProductAdded(productAdded: CartModification, quantityAdded: Int)

        /**
         * Out of stock is a separate outcome from onErrorAddingProduct and carries no
         * ErrorResponse.
         */
        fun onProductOutOfStock()

        fun onErrorAddingProduct(error: ErrorResponse?)
    }

    interface AddPostcardToCartCallback : BoutiqueBaseCallback {

        fun onPostcardAdded(cartModification: CartModification)
        fun onErrorAddingPostcard(error: ErrorResponse?)
    }

    interface AddStampToCartCallback : BoutiqueBaseCallback {

        fun onStampAdded(cartModification: CartModification)
        fun onErrorAddingStamp(error: ErrorResponse?)
    }

    interface AssignPaypalPaymentCallback : BoutiqueBaseCallback {
        fun onPaypalPaymentAssigned(order: String)

        fun onErrorAssigningPaypalPayment(error: ErrorResponse)
    }

    interface AssignPaymentModeCallback : BoutiqueBaseCallback {
        fun onPaymentModeAssigned(paymentAuthorization: PaymentAuthorizationResult)

        fun onErrorAssigningPaymentMode(error: ErrorResponse)
    }

    /**
     * Its error argument is non-null, unlike the nullable one of most callbacks here.
     */
    interface AddPackToCartCallback {
        fun onPackAddedToCart(data: CartModification)

        fun onErrorAddingPack(errorResponse: ErrorResponse)
    }

    interface GetDeliveryModesCallback : BoutiqueBaseCallback {
        fun onGetDeliveryModes(deliveryModes: List<DeliveryModesList.DeliveryModeGroup>)

        fun onErrorGettingDeliveryModes(error: ErrorResponse?)
    }

    interface DeleteVoucherForCartCallback : BoutiqueBaseCallback {
        fun onVoucherDeleted(voucher: String)

        fun onErrorDeletingVoucher(error: ErrorResponse?)
    }

    interface ApplyVoucherForCartCallback : BoutiqueBaseCallback {
        fun onVoucherSuccessfullyApplied(voucher: String)

        fun onErrorApplyingVoucher(error: ErrorResponse?)

        /**
         * A third outcome beside success and error, carrying only the voucher string.
         */
        fun onWrongVoucher(voucher: String)
    }

    interface GetCartCallback : BoutiqueBaseCallback {
        fun onCartLoaded(cart: CartModel)

        fun onErrorLoadingCart(error: ErrorResponse?)
    }

    interface CartConsentCallback : BoutiqueBaseCallback {
        fun onCartConsentSetted()

        fun onCartConsentError(error: ErrorResponse)
    }

    interface PlaceOrderCallback : BoutiqueBaseCallback {
        fun onErrorPlacingOrder(error: ErrorResponse)

        fun onOrderSuccessfullyPlaced(order: Order)
    }

    interface ImageCallback : BoutiqueBaseCallback {
        /**
         * Success delivers raw image bytes. The error method takes no argument, so no cause
         * reaches the caller.
         */
        fun onImageSuccessfullyLoaded(bytes: ByteArray)

        fun onImageError()
    }
}
