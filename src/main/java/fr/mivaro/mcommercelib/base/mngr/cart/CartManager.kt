/*
 * Exposes the shop cart operations (reading, creating and merging carts, editing entries,
 * vouchers, addresses, delivery and payment modes, deleting the cart and placing orders), mostly
 * by handing them to a CartManagerHelper built around a CartService and the shared commerce
 * service helper. The interface overrides forward to overloads that add a timeOut flag set to
 * false. Several calls are first wrapped in MainManager's refreshTokenBeforeApiCall, and the
 * request runs only from its success callback. User id, token and cart id are read from the
 * commerce service helper on every call rather than cached. Shared state lives in helper.guestCart
 * and commerceServiceHelper.cartId, which the merge and delete flows clear.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import android.content.Context

import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.api.data.user.Address
import com.calvitro.mobile.lib.commerce.framework.remote.service.CartService
import fr.mivaro.lapostemobile.api.query.SpecificCart
import fr.mivaro.lapostemobile.api.query.SpecificUser
import com.calvitro.mobile.lib.commerce.service.OCCServiceHelper

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.mcommercelib.BoutiqueMainManager
import fr.mivaro.mcommercelib.base.mngr.ApiCallback
import fr.mivaro.mcommercelib.base.mngr.BaseApiCallback
import fr.mivaro.mcommercelib.base.mngr.BoutiqueBaseCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import org.apache.commons.lang3.StringUtils

/**
 * backendUrl, urlRootPath and headers are used only to build the CartService; context is kept for
 * MainManager lookups and passed to the helper.
 */
class CartManager (private val context: Context,
                   backendUrl: String,
                   urlRootPath: String,
                   commerceServiceHelper: OCCServiceHelper,
                   headers: Map<String, String>
                   ) : ICartManager {

    /**
     * Keeps the constructor argument as a property so getCommerceServiceHelper can return the same
     * instance the helper uses.
     */
    private val commerceServiceHelper = commerceServiceHelper

    private val cartService = CartService(backendUrl, urlRootPath, headers)

    private val helper: CartManagerHelper = CartManagerHelper(context, commerceServiceHelper, cartService)

    /**
     * Runs during construction, before any cart call, so every later request has a user id:
     * isBlank is true for null, empty or whitespace ids, and each of those is replaced by the
     * anonymous id.
     */
    init {
        if (StringUtils.isBlank(commerceServiceHelper.getUserId())) {
            commerceServiceHelper.setUserId(SpecificUser.UserId.ANONYMOUS.value)
        }
    }


    fun getCommerceServiceHelper() = commerceServiceHelper

    /**
     * Each override passes false explicitly so Kotlin picks the overload with the timeOut
     * parameter; leaving the argument out would resolve to the two-argument override itself and
     * recurse.
     */
    override fun getCartMergingIfNeeded(userLoggedIn: Boolean, callback: ICartManager.GetCartCallback) = getCartMergingIfNeeded(userLoggedIn, callback, false)
    override fun getCart(callback: ICartManager.GetCartCallback) = getCart(callback, false)
    override fun addProductToCart(productCode: String, amount: Int, callback: ICartManager.AddProductToCartCallback) = addProductToCart(productCode, amount, callback, false)
    override fun assignBillingAddressToCart(address: Address, callback: ICartManager.AssignAddressToCartCallback) = assignBillingAddressToCart(address, callback, false)
    override fun applyVoucherForCart(voucher: String, callback: ICartManager.ApplyVoucherForCartCallback) = applyVoucherForCart(voucher, callback, false)
    override fun deleteVoucherForCart(voucher: String, callback: ICartManager.DeleteVoucherForCartCallback) = deleteVoucherForCart(voucher, callback, false)
    override fun getDeliveryModesForCart(callback: ICartManager.GetDeliveryModesCallback) = getDeliveryModesForCart(callback, false)
    override fun getPaymentModesForCart(callback: ICartManager.GetPaymentModesCallback) = getPaymentModesForCart(callback, false)
    override fun updateCartPaymentMode(paymentModeId: String, callback: ICartManager.AssignPaymentModeCallback) = updateCartPaymentMode(paymentModeId, callback, false)
    override fun updateProductForCart(entry: OrdersEntryModel.OrderEntryModel, newQuantity: Int, callback: ICartManager.UpdateProductCallback) = updateProductForCart(entry.entryNumber, newQuantity, callback)

    fun getUserToken() = commerceServiceHelper.getUserToken()


    fun getDefaultUserId(): String = commerceServiceHelper.getDefaultUserId(null)

    // Logged-in users always work on the "current" cart; anonymous users use their stored cart id
    fun getDefaultCartId(): String {
        // Anonymity is read from BoutiqueMainManager's singleton helper, while the stored cart id
        // comes from this instance's commerceServiceHelper.
        return if (!BoutiqueMainManager.getInstance().getCommerceServiceHelper().isUserAnonymous) "current" else commerceServiceHelper.getDefaultCartId(null)
    }


    /**
     * When a logged-in user still has a guest cart, it is merged first. Success and merge error
     * both clear guestCart and then load the user's cart, so a failed merge is not retried. A
     * token refresh failure leaves guestCart set, so the next call tries the merge again. Without
     * a guest cart, the cart is loaded directly using the given logged-in flag.
     */
    fun getCartMergingIfNeeded(userLoggedIn: Boolean, callback: ICartManager.GetCartCallback, timeOut: Boolean = false) {
        if (userLoggedIn && helper.guestCart != null) {
            helper.mergeCarts(helper.guestCart!!, object : ICartManager.MergeCartsCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    callback.onRefreshTokenFailed(error)
                }

                override fun onCartsMerged() {
                    helper.guestCart = null
                    helper.getCart(true, callback, timeOut)
                }

                override fun onErrorMergingCarts(errorResponse: ErrorResponse) {
                    helper.guestCart = null
                    helper.getCart(true, callback, timeOut)
                }
            }, timeOut)
        } else {
            helper.getCart(userLoggedIn, callback, timeOut)
        }
    }


    /**
     * The logged-in flag is derived from the helper's anonymity state. The Boolean result is true
     * on every path and says nothing about the request; the outcome arrives only through the
     * callback.
     */
    fun getCart(callback: ICartManager.GetCartCallback, timeOut: Boolean = false): Boolean {
        helper.getCart(!commerceServiceHelper.isUserAnonymous, callback, timeOut)
        return true
    }

    fun doCreateCart(callback: ICartManager.GetCartCallback, timeOut: Boolean = false) {
        helper.doCreateCart(getDefaultUserId(), getUserToken(), callback, timeOut)
    }

    /**
     * Token, user id and cart id are resolved at call time, so a login between calls switches an
     * anonymous cart id to "current".
     */
    fun addProductToCart(productCode: String, amount: Int, callback: ICartManager.AddProductToCartCallback, timeOut: Boolean) {
        helper.addProductToCart(getUserToken(), getDefaultUserId(), getDefaultCartId(), productCode, amount, callback, timeOut)
    }

    /**
     * Unlike addProductToCart, no cart id or timeOut is passed; the helper receives only the token
     * and user id.
     */
    override fun addRxProductToCart(reexContract: ReexContract, callback: ICartManager.AddProductToCartCallback) {
        helper.addReexContractToCart(getUserToken(), getDefaultUserId(), reexContract, callback)
    }

    /**
     * These address calls need a non-null user token: the !! throws NullPointerException before
     * any request is made. The same holds for the two methods below.
     */
    override fun assignDeliveryAddressToCart(address: Address, callback: ICartManager.AssignAddressToCartCallback) {
        helper.assignDeliveryAddressToCart(getUserToken()!!, getDefaultUserId(), address, callback)
    }

    fun assignDeliveryAddressToCartWithBody(address: Address, callback: ICartManager.AssignAddressToCartCallback, timeOut: Boolean = false) {
        helper.assignDeliveryAddressToCartWithBody(getUserToken()!!, getDefaultUserId(), address, callback, timeOut)
    }

    fun assignBillingAddressToCart(address: Address, callback: ICartManager.AssignAddressToCartCallback, timeOut: Boolean = false) {
        helper.assignBillingAddressToCart(getUserToken()!!, getDefaultUserId(), address, callback, timeOut)
    }

    /**
     * If the token refresh fails, the error goes to the callback and no voucher request is made;
     * otherwise vouchers are fetched with timeOut false.
     */
    override fun getCartVouchers(callback: ICartManager.GetCartVouchersCallback) {
        MainManager.getInstance(context)!!.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }) {
            getVouchers(callback)
        }

    }

    private fun getVouchers(callback: ICartManager.GetCartVouchersCallback, timeOut: Boolean = false) {
        helper.getCartVouchers(callback, timeOut)
    }

    override fun updateProductForCart(entryNumber: Int, newQuantity: Int, callback: ICartManager.UpdateProductCallback) {
        updateProductForCart(getDefaultUserId(), getDefaultCartId(), entryNumber, newQuantity, callback)
    }


    /**
     * Takes the user and cart ids explicitly, so the request can target a cart other than the
     * default one.
     */
    fun updateProductForCart(userId: String, cartId: String, entryNumber: Int, newQuantity: Int, callback: ICartManager.UpdateProductCallback) {
        helper.updateCartProductQuantity(getUserToken(), userId, cartId, entryNumber, newQuantity, callback)
    }

    /**
     * Builds one removal of entry number 0 for each entry and chains them with concat, so they run
     * one after another and the first error ends the chain. Example: three entries give three
     * removals of entry 0 in sequence. Token, user and cart id are evaluated while the list is
     * built, not at subscription. A null ordersEntries completes at once.
     */
    override fun removeAllProductsFromCart(entries: OrdersEntryModel): Completable {
        val completable: Completable
        completable = if (entries.ordersEntries != null) {
            val completableArrayList = ArrayList<Completable>()
            // One removal of entry 0 per entry, run in sequence
            for (orderEntriesBean in entries) {
                completableArrayList.add(helper.removeProductFromCart(getUserToken(), getDefaultUserId(), getDefaultCartId(), 0, null))
            }
            Completable.concat(completableArrayList)
        } else {
            Completable.complete()
        }
        return completable
    }

    fun deleteProductForCart(userId: String, cartId: String, entry: OrdersEntryModel.OrderEntryModel, quantity: Int, callback: ICartManager.DeleteProductCallback) {
        helper.removeProductFromCart(getUserToken(), userId, cartId, entry.entryNumber, quantity, callback)
    }

    override fun deleteProductForCart(entry: OrdersEntryModel.OrderEntryModel, newQuantity: Int, callback: ICartManager.DeleteProductCallback) {
        deleteProductForCart(getDefaultUserId(), getDefaultCartId(), entry, newQuantity, callback)
    }

    /**
     * Both the new-token and the plain path call removeCart. newToken is ignored because
     * removeCart reads the token through getUserToken.
     */
    override fun deleteCart(cartId: String, callback: ICartManager.DeleteCartCallback) {
        MainManager.getInstance(context)!!.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                removeCart(cartId, callback)
            }

            override fun invokeApiCall() {
                removeCart(cartId, callback)
            }
        })
    }

    /**
     * On success the callback fires before cartId is cleared, so code inside onCartDeleted still
     * sees the old id on commerceServiceHelper. The Disposable is not kept, so this request cannot
     * be cancelled here. Errors reach the callback without the Throwable.
     */
    private fun removeCart(cartId: String, callback: ICartManager.DeleteCartCallback) {
        this.cartService.deleteCart(getDefaultUserId(), cartId, getUserToken(), object : SingleObserver<Cart> {
            override fun onSubscribe(d: Disposable) {

            }

            override fun onSuccess(cart: Cart) {
                callback.onCartDeleted()
                commerceServiceHelper.cartId = null
            }

            override fun onError(e: Throwable) {
                callback.onErrorDeletingCart()
            }
        })
    }

    /**
     * Voucher calls go straight to the helper without the MainManager refresh wrapper used by
     * getCartVouchers.
     */
    fun applyVoucherForCart(voucher: String, callback: ICartManager.ApplyVoucherForCartCallback, timeOut: Boolean = false) {
        helper.applyVoucher(voucher, callback, timeOut)
    }

    fun deleteVoucherForCart(voucher: String, callback: ICartManager.DeleteVoucherForCartCallback, timeOut: Boolean = false) {
        helper.deleteVoucher(voucher, callback, timeOut)
    }


    fun getDeliveryModesForCart(callback: ICartManager.GetDeliveryModesCallback, timeOut: Boolean = false) {
        helper.getDeliveryModes(callback, timeOut)
    }

    /**
     * The delivery mode is only set after the token refresh succeeds. No timeOut flag is passed on
     * this path.
     */
    override fun setDeliveryModeForCart(deliveryModeId: String, callback: ICartManager.AssignDeliveryModeCallback) {
        MainManager.getInstance(context)!!.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                setDeliveryMode(deliveryModeId, callback)
            }
        })
    }

    private fun setDeliveryMode(deliveryModeId: String, callback: ICartManager.AssignDeliveryModeCallback) {
        helper.setDeliveryMode(deliveryModeId, callback)
    }

    fun getPaymentModesForCart(callback: ICartManager.GetPaymentModesCallback, timeOut: Boolean = false) {
        helper.getCartPaymentModes(callback, timeOut)
    }

    /**
     * Not an interface override; it is reachable only through a CartManager reference.
     */
    fun getSupportedDeliveryModes(callback: ICartManager.GetDeliveryModesCallback, timeOut: Boolean = false) {
        helper.getSupportedDeliveryModes(callback, timeOut)
    }


    fun updateCartPaymentMode(paymentModeId: String, callback: ICartManager.AssignPaymentModeCallback, timeOut: Boolean = false) {
        helper.updateCartPaymentMode(paymentModeId, callback, timeOut)
    }

    /**
     * Refresh-token failures go to the callback; otherwise placeOrderPaypal runs with timeOut
     * false.
     */
    override fun executePaypalPayment(orderId: String, paymentID: String, callback: ICartManager.AssignPaypalPaymentCallback) {
        MainManager.getInstance(context)!!.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                placeOrderPaypal(orderId, paymentID, callback)
            }
        })
    }

    private fun placeOrderPaypal(orderId: String, paymentID: String, callback: ICartManager.AssignPaypalPaymentCallback, timeOut: Boolean = false) {
        // The helper receives paymentID before orderId, the reverse of this method's parameter
        // order.
        helper.executePaypalPayment(paymentID, orderId, callback, timeOut)
    }

    override fun placeOrder(callback: ICartManager.PlaceOrderCallback) {
        MainManager.getInstance(context)!!.refreshTokenBeforeApiCall(object : BoutiqueBaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback.onRefreshTokenFailed(error)
            }
        }, object : BaseApiCallback {
            override fun invokeApiCall() {
                placeYourOrder(callback)
            }
        })
    }

    private fun placeYourOrder(callback: ICartManager.PlaceOrderCallback, timeOut: Boolean = false) {
        // Orders are always placed on the CURRENT cart id constant, not on getDefaultCartId, so an
        // anonymous user's stored cart id is not used here.
        helper.placeOrder(SpecificCart.CartId.CURRENT.value, callback, timeOut)
    }

}
