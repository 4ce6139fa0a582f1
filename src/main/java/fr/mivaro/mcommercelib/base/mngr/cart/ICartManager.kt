package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.DeliveryMode
import fr.mivaro.lapostemobile.api.data.order.Order
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.api.data.payment.PaymentMode
import fr.mivaro.lapostemobile.api.data.user.Address
import fr.mivaro.lapostemobile.api.data.voucher.Voucher

import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.Completable

interface ICartManager {

    /**
     * Request ids for cart operations. VOUCHER_OPERATION_ERROR is an error type name, not a
     * request id.
     */
    companion object {
        const val DELIVERY_MODES_REQUEST_ID = "delivery_modes_request_id"
        const val ADD_PRODUCT_REQUEST_ID = "add_product_request_id"
        const val CART_VOUCHER_REQUEST_ID = "cart_voucher_request_id"
        const val PLACE_ORDER_REQUEST_ID = "place_order_request_id"
        const val PAYMENT_PAYPAL_REQUEST_ID = "payment_paypal_request_id"
        const val VOUCHER_OPERATION_ERROR : String = "VoucherOperationError"
    }

    fun getCartVouchers(callback: GetCartVouchersCallback)

    // The Java screens call these without the time-out flag; CartManager sends false.
    fun getCartMergingIfNeeded(userLoggedIn: Boolean, callback: GetCartCallback)
    fun getCart(callback: GetCartCallback): Boolean
    fun addProductToCart(productCode: String, amount: Int, callback: AddProductToCartCallback)
    fun assignBillingAddressToCart(address: Address, callback: AssignAddressToCartCallback)
    fun applyVoucherForCart(voucher: String, callback: ApplyVoucherForCartCallback)
    fun deleteVoucherForCart(voucher: String, callback: DeleteVoucherForCartCallback)
    fun getDeliveryModesForCart(callback: GetDeliveryModesCallback)
    fun getPaymentModesForCart(callback: GetPaymentModesCallback)
    fun updateCartPaymentMode(paymentModeId: String, callback: AssignPaymentModeCallback)
    fun updateProductForCart(entry: OrdersEntryModel.OrderEntryModel, newQuantity: Int, callback: UpdateProductCallback)

    interface GetCartVouchersCallback : BoutiqueBaseCallback {
        fun onGetVouchers(voucherList: List<Voucher>)
        fun onErrorGettingVouchers(error: ErrorResponse)
    }

    /**
     * Create or update a cart by adding a product
     * @param reexContract the [ReexContract] to add to the cart
     * @param callback the [AddProductToCartCallback] callback
     */
    fun addRxProductToCart(reexContract: ReexContract, callback: AddProductToCartCallback)

    /**
     * Delete a product in the current cart
     * @param entry the concerned product
     * @param newQuantity the product quantity
     * @param callback delete product callback
     */
    fun deleteProductForCart(entry: OrdersEntryModel.OrderEntryModel, newQuantity: Int,
                             callback: DeleteProductCallback)

    /**
     * Update a product entry in a cart
     * @param entryNumber the [Int] index of the entry/product to update in the cart
     * @param newQuantity the [Int] new quantity for the product
     * @param callback the [UpdateProductCallback] callback for operation result
     */
    fun updateProductForCart(entryNumber: Int, newQuantity: Int, callback: UpdateProductCallback)

    /**
     * Assign a delivery mode to the cart
     * @param deliveryModeId the delivery mode id to assign
     * @param callback the [AssignDeliveryModeCallback] callback for operation result
     */
    fun setDeliveryModeForCart(deliveryModeId: String, callback: AssignDeliveryModeCallback)

    /**
     * Assign address to the current cart
     * @param address the [Address] to assign
     * @param callback the [AssignAddressToCartCallback] callback for operation result
     */
    fun assignDeliveryAddressToCart(address: Address, callback: AssignAddressToCartCallback)

    /**
     * Assign to the current cart a Paypal payment
     * @param orderId the order ID
     * @param paymentID the payment ID
     * @param callback the [AssignPaypalPaymentCallback] callback to manage operation result
     */
    fun executePaypalPayment(orderId: String, paymentID: String, callback: AssignPaypalPaymentCallback)

    /**
     * Place the current order
     * @param callback the [PlaceOrderCallback] callback for operation result
     */
    fun placeOrder(callback: PlaceOrderCallback)

    @JvmSuppressWildcards
    interface GetDeliveryModesCallback : BoutiqueBaseCallback {
        fun onErrorGettingDeliveryModes(error: ErrorResponse)
        fun onGetDeliveryModes(deliveryModes: List<DeliveryMode>)
    }

    /**
     * Does not extend BoutiqueBaseCallback, so implementers get no token-refresh failure callback.
     */
    interface DeliveryModeCallback {
        fun onDeliveryModeSuccess(deliveryModeList: List<DeliveryMode>)
        fun onErrorDeliveryMode(error: ErrorResponse)
    }

    /**
     * On success, the entry and a quantity are handed back so the caller can update its own list.
     */
    interface DeleteProductCallback : BoutiqueBaseCallback {
        fun onProductDeleted(entry: OrdersEntryModel.OrderEntryModel, quantity: Int)
        fun onErrorDeletingProduct(message: ErrorResponse)
    }

    interface AddStampToCartCallback : BoutiqueBaseCallback {
        fun onStampAdded(cartModification: CartModification)
        fun onErrorAddingStamp(error: ErrorResponse)
    }

    interface AddPostcardToCartCallback : BoutiqueBaseCallback {
        fun onPostcardAdded(cartModification: CartModification)
        fun onErrorAddingPostcard(error: ErrorResponse)
    }

    /**
     * ProductQuantityObserver also routes "maxOrderQuantityExceeded" modifications to
     * onProductUpdated, so a success here may carry a capped quantity.
     */
    interface UpdateProductCallback : BoutiqueBaseCallback {
        fun onProductUpdated(data: CartModification)
        fun onErrorUpdatingProduct(message: ErrorResponse)

    }

    interface GetCartCallback : BoutiqueBaseCallback {
        fun onCartLoaded(cart: CartModel)
        fun onErrorLoadingCart(error: ErrorResponse)
    }

    /**
     * Out of stock has its own method, separate from onErrorAddingProduct, and carries no error
     * detail.
     */
    interface AddProductToCartCallback : BoutiqueBaseCallback {
        fun onProductAdded(productAdded: CartModification, quantityAdded: Int)
        fun onErrorAddingProduct(error: ErrorResponse)
        fun onProductOutOfStock()
    }

    /**
     * Returns a Completable instead of taking a callback, so completion and errors arrive through
     * the Completable.
     */
    fun removeAllProductsFromCart(entries:OrdersEntryModel) : Completable

    fun deleteCart(cartId: String, callback: DeleteCartCallback)

    /**
     * onErrorDeletingCart carries no ErrorResponse, unlike most error callbacks here.
     */
    interface DeleteCartCallback : BoutiqueBaseCallback {
        fun onCartDeleted()
        fun onErrorDeletingCart()
    }

    /**
     * Images arrive as raw bytes. onImageError gives no detail.
     */
    interface ImageCallback : BoutiqueBaseCallback {
        fun onImageSuccessfullyLoaded(bytes: ByteArray)
        fun onImageError()
    }

    interface AssignAddressToCartCallback : BoutiqueBaseCallback {
        fun onAddressAssigned(address: Address?)
        fun onErrorAssigningAddress(error: ErrorResponse)
    }

    interface AssignDeliveryModeCallback : BoutiqueBaseCallback {
        fun onDeliveryModeAssigned(deliveryModeId: String)
        fun onErrorAssigningDeliveryMode(error: ErrorResponse)
    }

    interface GetPaymentModesCallback : BoutiqueBaseCallback {
        fun onGetPaymentModes(paymentModes: List<PaymentMode>)
        fun onErrorGettingPaymentModes(error: ErrorResponse)
    }

    /**
     * PaymentModeObserver passes back the id that was requested, not one read from the response.
     */
    interface AssignPaymentModeCallback : BoutiqueBaseCallback {
        fun onPaymentModeAssigned(paymentModeId: String)
        fun onErrorAssigningPaymentMode(error: ErrorResponse)
    }

    interface AssignPaypalPaymentCallback : BoutiqueBaseCallback {
        fun onPaypalPaymentAssigned(paymentID: String)
        fun onErrorAssigningPaypalPayment(error: ErrorResponse)
    }


    interface MergeCartsCallback : BoutiqueBaseCallback {
        fun onCartsMerged()
        fun onErrorMergingCarts(errorResponse: ErrorResponse)
    }

    /**
     * Like DeliveryModeCallback, this does not extend BoutiqueBaseCallback.
     */
    interface AddPackToCartCallback {
        fun onPackAddedToCart(data: CartModification)
        fun onErrorAddingPack(errorResponse: ErrorResponse)
    }

    /**
     * A rejected voucher code goes to onWrongVoucher with the code. Other failures go to
     * onErrorApplyingVoucher.
     */
    interface ApplyVoucherForCartCallback : BoutiqueBaseCallback {
        fun onVoucherSuccessfullyApplied(voucher: String)
        fun onErrorApplyingVoucher(error: ErrorResponse)
        fun onWrongVoucher(voucher: String)
    }

    interface DeleteVoucherForCartCallback : BoutiqueBaseCallback {
        fun onVoucherDeleted(voucher: String)
        fun onErrorDeletingVoucher(error: ErrorResponse)
    }

    interface PlaceOrderCallback : BoutiqueBaseCallback {
        fun onOrderSuccessfullyPlaced(order: Order)
        fun onErrorPlacingOrder(error: ErrorResponse)
    }
}
