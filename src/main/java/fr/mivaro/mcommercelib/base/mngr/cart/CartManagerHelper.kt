/*
 * Wraps a remote cart service for a commerce app so that each cart operation reports back through
 * an ICartManager callback. Most public operations first ask MainManager to refresh the user
 * token, then issue the matching cartService call with an observer that converts the result or
 * error for that callback. The user id, user token and cart id are read from the shared
 * OCCServiceHelper on every access. getCart writes the cart id back there after a successful load,
 * so later calls that use cartId!! need a cart to have been loaded first. A timeOut flag is passed
 * through to the service, and a TimeoutException becomes the dedicated timeout ErrorResponse.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import android.content.Context

import com.calvitro.mobile.lib.commerce.data.PaypalExecuteResponse
import fr.mivaro.lapostemobile.api.data.error.Error
import fr.mivaro.lapostemobile.api.data.error.ErrorList
import fr.mivaro.lapostemobile.api.data.order.Cart
import fr.mivaro.lapostemobile.api.data.order.ReexContract
import fr.mivaro.lapostemobile.api.data.user.Address
import com.calvitro.mobile.lib.commerce.framework.remote.service.CartService
import com.calvitro.mobile.lib.commerce.service.OCCServiceHelper

import fr.mivaro.mcommercelib.R
import fr.mivaro.mcommercelib.base.mngr.ApiCallback
import fr.mivaro.mcommercelib.base.mngr.MainManager
import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.base.model.cart.CartModelImpl
import fr.mivaro.mcommercelib.base.utilities.address.AddressUtils
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.Completable
import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

import org.apache.commons.lang3.StringUtils

/**
 * Holds no cart state of its own apart from guestCart. User id, token and cart id live in
 * commerceServiceHelper, which other code can change between calls. The Context is used to reach
 * MainManager and to read a string resource in the PayPal step.
 */
class CartManagerHelper(
        private val context: Context,
        private val commerceServiceHelper: OCCServiceHelper,
        private val cartService: CartService) {

    companion object {
        const val TAG = "CartManagerHelper"
    }

    /**
     * Set by this class only when a cart is loaded for the "anonymous" user, so after a guest load
     * it holds the last guest cart. It is never cleared here.
     */
    var guestCart : CartModel ?= null

    /**
     * Picks how to obtain a cart. A logged-in user always loads the server-side "current" cart. A
     * guest with no stored cart id gets a new cart. A guest with a stored id loads that cart.
     */
    fun getCart(userLoggedIn: Boolean, callback: ICartManager.GetCartCallback, timeOut : Boolean) {
        if (userLoggedIn) {
            doGetCart(userId, "current", userToken, callback, timeOut)
        } else {
            // isBlank is true for null, empty or whitespace-only ids, so by the else branch cartId
            // is non-null and the !! holds.
            if (StringUtils.isBlank(cartId)) {
                doCreateCart(userId, cartId, callback, timeOut)
            } else {
                doGetCart(userId, cartId!!, userToken, callback, timeOut)
            }
        }
    }


    /******** GET CART **********/
    internal fun doGetCart(userId: String, cartId: String, token: String?, callback: ICartManager.GetCartCallback, timeOut : Boolean) {
        // The first argument wraps the callback for refresh failures. The two ApiCallback methods
        // differ only in the token they forward: invokeApiCall keeps the token passed in, and
        // invokeApiCallWithNewToken uses the refreshed one, which may be null.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperDoGetCartCallback(callback), object : ApiCallback {


            override fun invokeApiCall() {
                getCart(userId, cartId, token, callback, timeOut)
            }

            override fun invokeApiCallWithNewToken(newToken: String?) {
                getCart(userId, cartId, newToken, callback, timeOut)
            }

        });
    }

    /**
     * Same name as the public getCart, but a different parameter list, so the two overloads do not
     * clash. This one performs the actual service call.
     */
    private fun getCart(userId: String, cartId: String, token: String?, callback: ICartManager.GetCartCallback, timeOut : Boolean) {
        cartService.getCart(userId, cartId, token, object : SingleObserver<Cart> {
            override fun onSuccess(cart: Cart) {
                // Stores the id before notifying the callback, so code reacting to onCartLoaded
                // already sees the new cart id in commerceServiceHelper.
                saveCartId(userId, cart)
                val localCart = CartModelImpl(cart)
                // Uses the same literal "anonymous" user id as saveCartId and
                // userNotExistOrIsAnonymous, so a guest load both stores the guid and fills
                // guestCart.
                if (userId == "anonymous")
                    guestCart = localCart
                callback.onCartLoaded(localCart)
            }

            // The Disposable is not kept, so the request cannot be cancelled from this class.
            override fun onSubscribe(d: Disposable) {}

            override fun onError(e: Throwable) {
                // A timeout gets its own ErrorResponse. Every other failure is expected to carry a
                // JSON error body in its message, which is parsed into the response.
                if (e is TimeoutException) {
                    callback.onErrorLoadingCart(ErrorResponse.newInstanceTimeOutException())

                } else {
                    callback.onErrorLoadingCart(createErrorResponseFromJson(e.message!!))
                }
                // Parses the same message a second time into an ErrorList to check for the
                // account-anonymization errors. e.message!! throws if the exception has no
                // message.
                isErrorUserAnonymization(createResponseWithError(e.message!!).data as ErrorList)
            }

        }, timeOut)
    }

    /**
     * True only when the list holds exactly one error and that error matches one of the two
     * anonymization checks. For example, one error of type "InvalidUserAccountError" with the
     * exact matching text gives true, while two errors give false whatever they contain. errors!!
     * throws if the list is null.
     */
    private fun isErrorUserAnonymization(data: ErrorList): Boolean {
        return if (data.errors!!.size == 1) {
            (isErrorUserInProcessAnonymization(data.errors!![0]) || isErrorUserInFinishedAnonymization(data.errors!![0]))

        } else {
            false
        }
    }

    private fun isErrorUserInFinishedAnonymization(error: Error): Boolean {

        // Both message and type must match exactly, character for character, including the leading
        // space in the expected message. Any other wording or type yields false.
        return (error.message != null
                && error.type != null
                && error.message == " L'identifiant et/ou le mot de passe saisi sont incorrects."
                && error.type == "InactiveUserAccountError")
    }

    /**
     * Same exact-match rule as the finished case, but for a different message text paired with
     * type "InvalidUserAccountError".
     */
    private fun isErrorUserInProcessAnonymization(error: Error): Boolean {
        return (error.message != null
                && error.type != null
                && error.message == "Votre compte n'est plus accessible. Votre demande de suppression de vos données est en cours de traitement."
                && error.type == "InvalidUserAccountError")

    }

    /******* MERGE CARTS *******/
    fun mergeCarts(guestCart: CartModel, callback: ICartManager.MergeCartsCallback, timeOut : Boolean) {
        // An empty guest cart needs no server merge, so the callback is told the carts are merged
        // without any network call.
        if (guestCart.totalItems > 0) {
            // The user cart is fetched first through doGetCart with the "current" id. Its result
            // goes to a wrapper that holds this helper, the guest cart and the timeout flag, so
            // that the later merge step has them.
            val userCartCallback = CartManagerHelperMergeCartsCallback(callback, this, guestCart, timeOut)
            doGetCart(userId, "current", userToken, userCartCallback, timeOut)
        } else {
            callback.onCartsMerged()
        }
    }

    /**
     * This method performs a merging of guest cart(GUID) and user cart(CODE). In order to do it,
     * it calls the createOrMergeCart service with the userId, both cart ids and the user token.
     *
     * @param guestCartGuId: GUID of guest cart
     * @param userCartGuId: GUID of user cart
     */
    internal fun doMergeCarts(guestCartGuId: String, userCartGuId: String, callback: ICartManager.MergeCartsCallback, timeOut : Boolean) {
        // Uses the single-lambda form of refreshTokenBeforeApiCall, so no token is forwarded.
        // mergeCarts reads userToken from commerceServiceHelper when it runs.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperDoMergeCartsCallback(callback)) {
            mergeCarts(guestCartGuId, userCartGuId, callback, timeOut)
        }
    }

    private fun mergeCarts(guestCartGuId: String, userCartGuId: String, callback: ICartManager.MergeCartsCallback, timeOut : Boolean) {
        // The guest id is expected to be a guid and the user id a code, matching what saveCartId
        // stores for each kind of user.
        cartService.createOrMergeCart(userId, guestCartGuId, userCartGuId, userToken, CartManagerHelperMergeCartsObserver(callback), timeOut)
    }

    /********** CREATE CART *********/
    fun doCreateCart(userId: String, token: String?, callback: ICartManager.GetCartCallback, timeOut : Boolean) {
        // The observer receives this helper together with the user id, token and timeout flag, so
        // it can act on the created cart with the same context.
        cartService.createCart(userId, token, CartManagerHelperDoCreateCartObserver(userId, this, token, callback, timeOut), timeOut)
    }

    /********** DELETE PRODUCT FROM CART *********/
    fun removeProductFromCart(token: String?, userId: String, cartId: String, entryNumber: Int, quantity: Int?, deleteProductCallback: ICartManager.DeleteProductCallback) {
        // Same refresh-then-call pattern as doGetCart. The refreshed token, when given, replaces
        // the token parameter.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperRemoveProductFromCartCallback(deleteProductCallback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                deleteProductFromCart(newToken, userId, cartId, entryNumber, quantity, deleteProductCallback)
            }

            override fun invokeApiCall() {
                deleteProductFromCart(token, userId, cartId, entryNumber, quantity, deleteProductCallback)
            }
        })
    }

    /**
     * Calls the service directly without a token refresh. entryNumber and quantity are handed to
     * the observer along with the callback.
     */
    fun deleteProductFromCart(token: String?, userId: String, cartId: String, entryNumber: Int, quantity: Int?, deleteProductCallback: ICartManager.DeleteProductCallback) {
        cartService.removeProductFromCart(userId, cartId, token, entryNumber, quantity, DeleteProductObserver(deleteProductCallback, entryNumber, quantity))
    }

    /**
     * Reactive variant. It does no token refresh and returns the service's Completable, leaving
     * subscription and error handling to the caller.
     */
    fun removeProductFromCart(token: String?, userId: String, cartId: String, entryNumber: Int, quantity: Int?): Completable {
        return cartService.removeProductFromCart(userId, cartId, token, entryNumber, quantity)
    }

    /********** ADD PRODUCT TO CART *********/
    fun addProductToCart(token: String?, userId: String, cartId: String, productCode: String, quantity: Int, callback: ICartManager.AddProductToCartCallback, timeOut : Boolean) {
        // Any quantity below 1 is rejected, negative ones included. The exception is thrown
        // synchronously, before any token refresh or network call.
        if (quantity <= 0) {
            throw IllegalArgumentException("It's not possible to add products to cart with quantity zero")
        }

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(AddProductToCartRefreshCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                addProduct(newToken, userId, cartId, productCode, quantity, callback, timeOut)
            }

            override fun invokeApiCall() {
                addProduct(token, userId, cartId, productCode, quantity, callback, timeOut)
            }
        })
    }

    private fun addProduct(token: String?, userId: String, cartId: String, productCode: String, quantity: Int, callback: ICartManager.AddProductToCartCallback, timeOut : Boolean) {
        cartService.addProductsToCart(userId, cartId, token, productCode, quantity,  AddProductObserver(callback), timeOut)
    }

    /********** UPDATE CART PRODUCT QUANTITY *********/
    fun updateCartProductQuantity(token: String?, userId: String, cartId: String, entryNumber: Int, quantity: Int, callback: ICartManager.UpdateProductCallback) {
        // Same rule as adding: only positive quantities pass, and the rejection is thrown before
        // any refresh or service call.
        if (quantity <= 0) {
            throw IllegalArgumentException("It's not possible to update cart products with quantity zero")
        }

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartProductQuantityCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                updateProductQuantity(newToken, userId, cartId, entryNumber, quantity, callback)
            }

            override fun invokeApiCall() {
                updateProductQuantity(token, userId, cartId, entryNumber, quantity, callback)
            }
        })
    }

    private fun updateProductQuantity(token: String?, userId: String, cartId: String, entryNumber: Int, quantity: Int, callback: ICartManager.UpdateProductCallback) {
        cartService.updateCartProductQuantity(userId, cartId, token, entryNumber, quantity, ProductQuantityObserver(callback))
    }

    /********** ADD REEX CONTRACT TO CART *********/
    fun addReexContractToCart(token: String?, userId: String, reexContract: ReexContract, callback: ICartManager.AddProductToCartCallback) {
        // Unlike the other add path, this passes no timeout flag and takes no cart id; the service
        // call gets only the user id, token and contract.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(AddReexContractRefreshCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                addReexContract(newToken, userId, reexContract, callback)
            }

            override fun invokeApiCall() {
                addReexContract(token, userId, reexContract, callback)
            }
        })
    }

    private fun addReexContract(token: String?, userId: String, reexContract : ReexContract, callback: ICartManager.AddProductToCartCallback) {
        cartService.addReexContractToCart(userId, token, reexContract, AddReexContractObserver(callback))
    }

    /********** ASSIGN DELIVERY ADDRESS TO CART *********/
    fun assignDeliveryAddressToCart(token: String, userId: String, address: Address, callback: ICartManager.AssignAddressToCartCallback) {
        // An empty user id or the literal "anonymous" is reported to the callback as an
        // ErrorResponse with code 0.
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorAssigningAddress(createErrorMessageAnonymousCart())
        }

        // Title and region are normalized once, before the refresh, so both token paths send the
        // same values.
        val titleCode = getTitleCodeOrDefault(address)
        val regionIsoCode = getRegionIsoCodeOrNull(address)

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(AssignDeliveryAddressRefreshCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                // A null refreshed token makes this branch do nothing, because
                // assignDeliveryAddress takes a non-null token. No callback is invoked in that
                // case.
                if (newToken != null) {
                    assignDeliveryAddress(newToken, userId, address, titleCode, regionIsoCode, callback)
                }
            }

            override fun invokeApiCall() {
                assignDeliveryAddress(token, userId, address, titleCode, regionIsoCode, callback)
            }
        })
    }

    fun assignDeliveryAddress(token: String, userId: String, address: Address, titleCode: String, regionIsoCode: String?, callback: ICartManager.AssignAddressToCartCallback) {
        // Sends the address as separate fields. country!! requires the address to have a country,
        // and its isocode is sent.
        cartService.assignDeliveryAddressToCart(userId, token, address.firstName, address.lastName,
                address.town, address.postalCode, address.line1, address.line2, address.companyName,
                address.phone, titleCode, address.country!!.isocode, regionIsoCode, AssignDeliveryAddressObserver(callback))
    }

    /********** ASSIGN DELIVERY ADDRESS TO CART WITH JSON BODY *********/
    fun assignDeliveryAddressToCartWithBody(token: String, userId: String, deliveryAddress: Address, callback: ICartManager.AssignAddressToCartCallback, timeOut : Boolean) {
        // Same anonymous-user check as the field-based variant. This path sends the whole Address
        // object, so no title or region normalization is applied.
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorAssigningAddress(createErrorMessageAnonymousCart())
        }

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(AssignDeliveryAddressWithBodyRefreshCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                if (newToken != null) {
                    assignDeliveryAddressWithBody(newToken, userId, deliveryAddress, callback, timeOut)
                }
            }

            override fun invokeApiCall() {
                assignDeliveryAddressWithBody(token, userId, deliveryAddress, callback, timeOut)
            }
        })
    }

    /**
     * timeout defaults to false. The timeout-specific entry point below always passes true.
     */
    fun assignDeliveryAddressWithBody(token: String, userId: String, deliveryAddress: Address, callback: ICartManager.AssignAddressToCartCallback, timeout : Boolean = false) {
        cartService.assignDeliveryAddressToCartWithBody(userId, token, deliveryAddress, AssignDeliveryAddressWithBodyObserver(callback), timeout)
    }

    /********** ASSIGN BILLING ADDRESS TO CART *********/
    fun assignBillingAddressToCart(token: String, userId: String, address: Address, callback: ICartManager.AssignAddressToCartCallback, timeOut : Boolean) {
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorAssigningAddress(createErrorMessageAnonymousCart())
        }
        // The billing path normalizes title and region the same way as the delivery path.
        val titleCode = getTitleCodeOrDefault(address)
        val regionIsoCode = getRegionIsoCodeOrNull(address)

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(AssignBillingAddressRefreshCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                if (newToken != null) {
                    assignBillingAddress(newToken, userId, address, titleCode, regionIsoCode, callback, timeOut)
                }
            }

            override fun invokeApiCall() {
                assignBillingAddress(token, userId, address, titleCode, regionIsoCode, callback, timeOut)
            }
        })
    }

    /**
     * Sends more fields than the delivery call, including email, id, the raw title alongside the
     * normalized titleCode, and the address-book visibility flag. country!! requires a country.
     */
    private fun assignBillingAddress(token: String, userId: String, address: Address, titleCode: String, regionIsoCode: String?, callback: ICartManager.AssignAddressToCartCallback, timeout : Boolean = false) {
        cartService.assignBillingAddressToCart(userId, token, address.email, address.firstName, address.lastName, address.formattedAddress, address.id,
                address.town, address.postalCode, address.shippingAddress, address.line1, address.line2, address.companyName, address.phone, address.title, titleCode,
                address.visibleInAddressBook, address.country!!.isocode, regionIsoCode, AssignBillingAddressObserver(callback), timeout)
    }

    /********** LOAD DELIVERY MODES ************/
    fun getSupportedDeliveryModes(callback: ICartManager.GetDeliveryModesCallback, timeOut: Boolean) {
        // Only a single lambda is passed, so the call reads the current userToken when it runs
        // rather than receiving a refreshed one.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperGetSupportedDeliveryModesCallback(callback)) {
            getSupportedDeliveryModesForCart(callback, timeOut)
        }
    }

    private fun getSupportedDeliveryModesForCart(callback: ICartManager.GetDeliveryModesCallback, timeOut: Boolean) {
        // The supported-modes call sends only the user id and token, with no cart id. userToken!!
        // throws if no token is stored.
        cartService.getSupportedDeliveryModes(userId,
                userToken!!,
                CartManagerHelperGetSupportedDeliveryModesForCartObserver(callback),
                timeOut)
    }

    fun getDeliveryModes(callback: ICartManager.GetDeliveryModesCallback, timeOut: Boolean) {
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperGetDeliveryModesCallback(callback)) {
            getDeliveryModesForCart(callback, timeOut)
        }
    }


    private fun getDeliveryModesForCart(callback: ICartManager.GetDeliveryModesCallback, timeout: Boolean) {
        // The cart delivery modes call needs both a stored cart id and a token. Either being null
        // throws before the request is made.
        cartService.getCartDeliveryModes(userId,
                cartId!!,
                userToken!!,
                CartManagerHelperGetDeliveryModesForCartObserver(callback),
                timeout)
    }

    /********** SET DELIVERY MODE ************/
    fun setDeliveryMode(deliveryModeId: String, callback: ICartManager.AssignDeliveryModeCallback) {
        // Sent directly without a token refresh or timeout flag. The observer keeps the chosen
        // mode id to report it back.
        cartService.setDeliveryMode(deliveryModeId,
                userId,
                userToken!!,
                CartManagerHelperSetDeliveryModeObserver(callback, deliveryModeId))
    }

    /********** LOAD PAYMENT MODES ************/
    fun getCartPaymentModes(callback: ICartManager.GetPaymentModesCallback, timeOut: Boolean) {
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperGetCartPaymentModesCallback(callback)) {
            getPaymentModes(callback, timeOut)
        }
    }

    private fun getPaymentModes(callback: ICartManager.GetPaymentModesCallback, timeout : Boolean = false) {
        // userToken!! throws when no token is stored. The observer converts the service response
        // for the payment-modes callback.
        cartService.getCartPaymentModes(userId,
                userToken!!, CartManagerHelperGetPaymentModesObserver(callback), timeout)
    }

    /********** ASSIGN PAYMENT MODE ************/
    fun updateCartPaymentMode(paymentModeId: String, callback: ICartManager.AssignPaymentModeCallback, timeOut : Boolean) {
        // An empty or "anonymous" user id is reported through onErrorAssigningPaymentMode with the
        // code-0 anonymous error.
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorAssigningPaymentMode(createErrorMessageAnonymousCart())
        }

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(CartManagerHelperUpdateCartPaymentModeCallback(callback)) {
            // The this@CartManagerHelper qualifier makes the lambda call the class's private
            // updatePaymentMode.
            this@CartManagerHelper.updatePaymentMode(paymentModeId, callback, timeOut)
        }
    }

    private fun updatePaymentMode(paymentModeId: String, callback: ICartManager.AssignPaymentModeCallback, timeout : Boolean = false) {
        // The observer receives the payment mode id so it can pass it back on success.
        cartService.updateCartPaymentMode(userId,
                userToken!!,
                paymentModeId,
                PaymentModeObserver(callback, paymentModeId), timeout)
    }

    /******** HELPER METHODS **********/
    private fun userNotExistOrIsAnonymous(userId: String): Boolean {
        // Only the empty string and the literal "anonymous" count. Whitespace or other guest
        // markers do not.
        return userId.isEmpty() || userId == "anonymous"
    }

    private fun createErrorMessageAnonymousCart(): ErrorResponse {
        // Code 0 with a fixed English text. The three address paths and the payment-mode path
        // share this same response.
        return ErrorResponse(0, "Anonymous user and current cart not permitted !")
    }

    private fun getTitleCodeOrDefault(address: Address): String {
        // A null titleCode, or one equal to NONE_TITLE's code, is replaced by MADAME_TITLE's code.
        // Any other value is sent as is.
        return if (address.titleCode != null && address.titleCode != AddressUtils.NONE_TITLE.code) address.titleCode else AddressUtils.MADAME_TITLE.code
    }

    private fun getRegionIsoCodeOrNull(address: Address): String? {
        // Returns null when the region is missing or its isocode is null, empty or whitespace. For
        // example, an isocode of "  " gives null, while a non-blank isocode is returned unchanged.
        return if (address.region == null || !StringUtils.isNotBlank(address.region!!.isocode)) null else address.region!!.isocode
    }

    /**
     * Computed on every read from commerceServiceHelper, so changes made there are seen at once.
     */
    private val cartId : String ?
    get() {
        return commerceServiceHelper.cartId
    }

    /**
     * Guests store the cart guid and logged-in users the cart code; these are the two id kinds
     * doMergeCarts expects.
     */
    private fun saveCartId(userId: String, cart: Cart) {
        if (userId == "anonymous") {
            commerceServiceHelper.cartId = cart.guid
        } else {
            commerceServiceHelper.cartId = cart.code
        }
    }

    /**
     * Read live from commerceServiceHelper on each use. Every service call in this class sends
     * this value, except those that take userId as a parameter.
     */
    private val userId : String
    get() {
        return commerceServiceHelper.userId
    }

    /**
     * Nullable. Methods that pass userToken!! throw if the token is null when they run.
     */
    private val userToken : String?
    get() {
        return commerceServiceHelper.userToken
    }


    /********** ASSIGN DELIVERY ADDRESS TO CART WITH JSON BODY TIME OUT *********/
    fun assignDeliveryAddressToCartWithBodyTimeOut(token: String, userId: String, deliveryAddress: Address, callback: ICartManager.AssignAddressToCartCallback) {
        // Identical to assignDeliveryAddressToCartWithBody except that the service call always
        // gets timeout true.
        if (userNotExistOrIsAnonymous(userId)) {
            callback.onErrorAssigningAddress(createErrorMessageAnonymousCart())
        }

        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(AssignDeliveryAddressWithBodyTimeOutRefreshCallback(callback), object : ApiCallback {
            override fun invokeApiCallWithNewToken(newToken: String?) {
                if (newToken != null) {
                    assignDeliveryAddressWithBody(newToken, userId, deliveryAddress, callback, true)
                }
            }

            override fun invokeApiCall() {
                assignDeliveryAddressWithBody(token, userId, deliveryAddress, callback, true)
            }
        })
    }

    /********** APPLY VOUCHER ON CART *********/
    fun applyVoucher(voucherCode: String, callback: ICartManager.ApplyVoucherForCartCallback, timeOut : Boolean) {
        // The lambda form passes no token, so applyVoucherCode reads userToken from
        // commerceServiceHelper when it runs.
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(ApplyVoucherRefreshCallback(callback)) {
            applyVoucherCode(voucherCode, callback, timeOut)
        }
    }

    /**
     * private method which calls the applyVoucherForCart method from cartService
     *
     * @param voucherCode : voucher code to apply
     * @param callback: ApplyVoucherForCartCallback notified of the result
     * @param timeout: whether the call uses a time out
     */
    private fun applyVoucherCode(voucherCode: String, callback: ICartManager.ApplyVoucherForCartCallback, timeout : Boolean = false) {
        // The flag picks both the service overload and the observer type. With a timeout, the call
        // uses ApplyVoucherCodeObserver and passes true. Without one, it uses the overload that
        // has no timeout argument, together with ApplyVoucherCodeTypedObserver.
        if (timeout) {
            cartService.applyVoucherForCart(userId,
                    voucherCode,
                    userToken!!,
                    ApplyVoucherCodeObserver(callback, voucherCode),
                    true)
        } else {
            cartService.applyVoucherForCart(userId,
                    voucherCode,
                    userToken!!,
                    ApplyVoucherCodeTypedObserver(callback, voucherCode))
        }
    }

    /********** DELETE VOUCHER ON CART *********/
    fun deleteVoucher(voucherCode: String, callback: ICartManager.DeleteVoucherForCartCallback, timeOut : Boolean) {
        MainManager.getInstance(context)?.refreshTokenBeforeApiCall(DeleteVoucherRefreshCallback(callback)) {
            deleteVoucherFromCart(voucherCode, callback, timeOut)
        }
    }

    /**
     * private method which calls the deleteVoucherFromCart method from cartService
     *
     * @param voucherCode : voucher code to delete
     * @param callback: DeleteVoucherForCartCallback notified of the result
     * @param timeout: whether the call uses a time out
     */
    private fun deleteVoucherFromCart(voucherCode: String, callback: ICartManager.DeleteVoucherForCartCallback, timeout : Boolean = false) {
        // The observer gets the voucher code so the result can name which voucher was removed.
        // userToken!! throws without a token.
        cartService.deleteVoucherFromCart(userId,
                voucherCode,
                userToken!!,
                DeleteVoucherObserver(callback, voucherCode), timeout)
    }

    /********** GET VOUCHERS OF CART *********/
    fun getCartVouchers(callback: ICartManager.GetCartVouchersCallback, timeOut : Boolean) {
        // Called directly without a token refresh. A null stored token throws here.
        cartService.getCartVouchers(userId,
                userToken!!, CartManagerHelperGetCartVouchersObserver(callback), timeOut)
    }

    /********** EXECUTE PAYPAL PAYMENT *********/
    fun executePaypalPayment(paymentId: String, orderId : String, callback: ICartManager.AssignPaypalPaymentCallback, timeOut : Boolean) {
        // Uses an inline observer. Success is decided by the payment status in the response, not
        // only by the request completing.
        cartService.executePaypalPayment(paymentId, orderId, userId,
                userToken!!, object : SingleObserver<PaypalExecuteResponse> {
            override fun onError(e: Throwable) {
                // A timeout gets the dedicated ErrorResponse. Other errors are parsed from the
                // exception message as JSON, and e.message!! requires it to be present.
                if (e is TimeoutException) {
                    callback.onErrorAssigningPaypalPayment(ErrorResponse.newInstanceTimeOutException())
                } else {
                    callback.onErrorAssigningPaypalPayment(createErrorResponseFromJson(e.message!!))
                }
            }

            override fun onSubscribe(d: Disposable) {}

            override fun onSuccess(t: PaypalExecuteResponse) {
                // Succeeds only when paymentStatus is non-empty and equals the settling string
                // resource. The comparison is case-sensitive, because ignoreCase is false, so
                // "Settling" would not match "settling".
                if(!t.paymentStatus.isNullOrEmpty() && t.paymentStatus.equals(context.getString(R.string.settling), false)){
                    callback.onPaypalPaymentAssigned(paymentId)
                } else {
                    // Any other status, null or empty included, is reported through the same
                    // timeout-style ErrorResponse used for a real timeout.
                    callback.onErrorAssigningPaypalPayment(ErrorResponse.newInstanceTimeOutException())
                }
            }



        }, timeOut)
    }

    /********** PLACE ORDER *********/
    fun placeOrder(cartId: String, callback: ICartManager.PlaceOrderCallback, timeOut: Boolean) {
        // Uses the cart id passed in rather than the stored one, and calls the service without a
        // token refresh. userToken!! throws if no token is stored.
        cartService.placeOrder(cartId, userId, userToken!!, CartManagerHelperPlaceOrderObserver(callback), timeOut)
    }

}
