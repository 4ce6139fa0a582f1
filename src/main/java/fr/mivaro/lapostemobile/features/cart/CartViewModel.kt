/*
 * Drives the cart screen by forwarding each user action (loading the cart, deleting or
 * re-quantifying an entry, applying or removing a voucher, loading a product's details) to
 * ShopRepository and turning the callback results into values posted on paired success and error
 * LiveData. Errors reach the screen as short string codes such as "onRefreshTokenFailed" rather
 * than exceptions. The shared CartHeaderObject count is refreshed from cart loads and quantity
 * updates. A quantity change needs the quantity and product fields set first. Removing an mtel
 * entry runs a chain of sequential delete calls, tracked by two counters and reported through the
 * mtel state LiveData.
 */
package fr.mivaro.lapostemobile.features.cart

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.api.data.order.OrdersEntryModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.api.remote.repository.product.IProductsManager
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.Colissimo
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.ProductsMapper
import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductDetailModel
import fr.mivaro.lapostemobile.globals.BaseViewModel
import fr.mivaro.lapostemobile.globals.CartHeaderObject
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.utils.extensions.capitalizeWordsWithHyphen
import kotlinx.coroutines.launch
import java.util.Locale

class CartViewModel(var repository: ShopRepository) : BaseViewModel() {

    /**
     * Holds the mapped cart, or null when the loaded cart has no entries; failures go to
     * cartErrorLiveData instead.
     */
    val cartViewStateLiveData = MutableLiveData<CartViewState>()
    val cartErrorLiveData = MutableLiveData<String>()

    val deleteProductLiveData = MutableLiveData<OrderEntry>()
    val deleteProductErrorLiveData = MutableLiveData<String>()

    val updateProductQuantityLiveData = MutableLiveData<CartModification>()
    val updateProductQuantityErrorLiveData = MutableLiveData<String>()

    val _mtelStateLiveData = MutableLiveData<MtelViewState>()
    /**
     * Returns the same object as the public backing field, so both names post to and observe one
     * LiveData.
     */
    val mtelStateLiveData: MutableLiveData<MtelViewState>
        get() = _mtelStateLiveData

    /**
     * Number of completed delete calls in the current mtel removal chain; removeMtelProducts
     * resets it to 0 before each chain.
     */
    var callsRemoveMtel = 0
    /**
     * Number of delete calls in the current chain that reported an error; it is reported in
     * MtelViewState.Ending.
     */
    var failedRemoveMtel = 0
    var deletedIndex = -1
    lateinit var deletedItem: OrderEntry

    val applyVoucherSuccess = MutableLiveData<String>()
    val applyVoucherError = MutableLiveData<String>()

    val deleteVoucherSuccess = MutableLiveData<String>()
    val deleteVoucherError = MutableLiveData<String>()

    val productEntityLiveData = MutableLiveData<ProductDetailModel>()
    val productEntityErrorLiveData = MutableLiveData<String>()

    /**
     * Reading it through getCartEnterScreen before onEntryCart has stored a state throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var cartEnterScreen: CartViewState
    fun getCartEnterScreen(): CartViewState = cartEnterScreen

    /**
     * Reset all LiveData with null
     */
    fun onLeavingScreen() {
        // Observers of these six LiveData then receive null and must handle it; cart, voucher and
        // mtel LiveData keep their last values.
        updateProductQuantityLiveData.postValue(null)
        updateProductQuantityErrorLiveData.postValue(null)
        deleteProductErrorLiveData.postValue(null)
        deleteProductLiveData.postValue(null)
        productEntityLiveData.postValue(null)
        productEntityErrorLiveData.postValue(null)
    }

    fun gettingNameUser(): String {
        // The double-bang throws a NullPointerException when there is no account manager instance
        // or no stored user information.
        val user = LPAccountManager.getInstance()?.userInformationMcv3!!
        var res = user.firstName ?: ""

        if (res.isNotEmpty())
            // An empty or missing first name is returned as an empty string; otherwise it is
            // lowercased with the default locale before capitalizeWordsWithHyphen is applied.
            res = res.lowercase(Locale.getDefault()).capitalizeWordsWithHyphen()
        return res
    }
    fun isUserConnected(): Boolean{
        val manager= Mcv3Manager.getInstance()!!
        return manager.isConnected()
    }
    val isUserConnected: Boolean
        /**
         * The JVM name keeps this getter from clashing with the isUserConnected() function, which
         * would otherwise compile to the same signature.
         */
        @JvmName("isUserConnectedValue") get() = isUserConnected()

    fun onEntryCart(cartViewState: CartViewState) {
        cartEnterScreen = cartViewState
    }

    fun loadingCart() {
        repository.loadCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(cart: CartModel) {
                // Only a cart with both entries and ordersEntries present is mapped; the header
                // count becomes the size of the mapped entries, and the double-bang relies on the
                // mapper returning non-null entries for such a cart.
                if (cart.entries != null && cart.entries.ordersEntries != null) {
                    val cartState = CartMapper.mapCartModelToCartViewState(cart)
                    cartViewStateLiveData.value = cartState
                    CartHeaderObject.quantity = cartState.entries!!.size
                } else if (cart.entries == null || cart.entries.ordersEntries == null) {
                  // A cart without entries sets the header count to 0 and posts null, so the
                  // screen treats null as an empty cart.
                  CartHeaderObject.quantity = 0
                      cartViewStateLiveData.postValue(null)
                } else {
                    cartErrorLiveData.postValue("onErrorLoadingCart")
                }
            }

            override fun onErrorLoadingCart(error: ErrorResponse?) {
                cartErrorLiveData.postValue("onErrorLoadingCart")
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                // Uses setValue rather than postValue, so this callback has to run on the main
                // thread.
                cartErrorLiveData.value = "onRefreshTokenFailed"
            }
        })
    }

    /**
     * Lets callers check before reading cartEntries, which throws while it has not been assigned.
     */
    fun isCartEntriesInitialized(): Boolean = ::cartEntries.isInitialized
    lateinit var cartEntries: ArrayList<OrderEntry>
    fun updateCart(cart: CartModel) {
        // Unlike loadingCart, this maps a cart the caller already holds and leaves the
        // CartHeaderObject count unchanged.
        cartViewStateLiveData.postValue(CartMapper.mapCartModelToCartViewState(cart))
    }

    /**
     * remove a product from the cart and send back
     * the deleted product to update user's interface
     */
    fun deleteProductCart(orderEntry: OrderEntry) {
        viewModelScope.launch {
            repository.deleteProductCart(orderEntry, object : ICartManager.DeleteProductCallback {

                override fun onProductDeleted(entry: OrdersEntryModel.OrderEntryModel) {
                    // Publishes the entry the caller passed in, not the model returned by the
                    // server, so the screen can locate and remove its own item.
                    deleteProductLiveData.value = orderEntry
                }
                override fun onErrorDeletingProduct(message: ErrorResponse?) {
                    // The error message may be null, in which case null is posted and observers
                    // receive null.
                    deleteProductErrorLiveData.value = message?.message
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    deleteProductErrorLiveData.value = "onRefreshTokenFailed"
                }
            })
        }
    }
    /**
     * The target quantity and the entry to change; both must be set before updateProductQuantity,
     * and reading an unassigned product throws.
     */
    var quantity = 0
    lateinit var product: OrderEntry

    fun updateProductQuantity() {
        // Mutates the shared entry in place before the request, e.g. quantity 3 gives
        // product.quantity 3L, and the entry keeps it even if the update fails.
        product.quantity = quantity.toLong()
        repository.updateProductQuantity(
            product,
            object : ICartManager.UpdateProductCallback {
                override fun onProductUpdated(data: CartModification) {
                    // Adds the server-reported quantityAdded to the header count; a null
                    // quantityAdded throws.
                    CartHeaderObject.addingProducts(data.quantityAdded!!.toInt())
                    updateProductQuantityLiveData.value = data

                }
                override fun onErrorUpdatingProduct(message: ErrorResponse?) {
                    updateProductQuantityErrorLiveData.value = "onErrorUpdatingProduct"
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    updateProductQuantityErrorLiveData.value = "onRefreshTokenFailed"
                }

            })
    }

    fun clearColissimoManager() {
        // Replaces the global Colissimo with a fresh instance, dropping any values stored on the
        // previous one.
        ColissimoManager.colissimo = Colissimo()
    }

    fun loadProductDetailRepository(idProduct: String) {
        repository.loadProductDetails(
            idProduct,
            object : IProductsManager.GetProductCallback {
                override fun onProductLoaded(product: ProductDetails?) {
                    product?.let {
                        // Maps using the loaded product's own basePrice and price.
                        val cachedProduct =
                            ProductsMapper.mapDetail(product, it.basePrice, it.price)

                        productEntityLiveData.postValue(cachedProduct)
                    } ?: run {
                        productEntityErrorLiveData.postValue(
                            "onErrorLoadingProduct"
                        )
                    }
                }

                override fun onErrorLoadingProduct(error: ErrorResponse?) {
                    error?.let {
                        // Error codes: a not-found error gives "Product not found", other errors
                        // give their message or the generic text, and a null error gives the
                        // generic text.
                        if (error.isProductNotFound())
                            productEntityErrorLiveData.postValue("Product not found")
                        else {
                            error.message?.let { productEntityErrorLiveData.postValue(it) }
                                ?: productEntityErrorLiveData.postValue("Product Detail error generic")
                        }
                    } ?: run {
                        productEntityErrorLiveData.postValue("Product Detail error generic")
                    }
                }
            }
        )
    }

    fun applyVoucher(voucherCode: String) {
        repository.applyVoucher(voucherCode, object : ICartManager.ApplyVoucherForCartCallback {
            override fun onVoucherSuccessfullyApplied(voucher: String) {
                applyVoucherSuccess.postValue("OK")
            }

            override fun onWrongVoucher(voucher: String) {
                applyVoucherError.postValue("onWrongVoucher")
            }

            override fun onErrorApplyingVoucher(error: ErrorResponse?) {
                // Only the exact messages "TimeOutException" and "onWrongVoucher" pass through;
                // any other, blank or null message becomes "onErrorApplyingVoucher".
                if (!error?.message.isNullOrBlank()) {
                    when (error?.message) {
                        "TimeOutException" -> applyVoucherError.postValue("TimeOutException")
                        "onWrongVoucher" -> applyVoucherError.postValue("onWrongVoucher")
                        else -> applyVoucherError.postValue("onErrorApplyingVoucher")
                    }
                } else {
                    applyVoucherError.postValue("onErrorApplyingVoucher")
                }
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                applyVoucherError.postValue("onRefreshTokenFailed")
            }
        })
    }

    fun deleteVoucher(voucherCode: String) {
        repository.deleteVoucher(voucherCode, object : ICartManager.DeleteVoucherForCartCallback {
            override fun onVoucherDeleted(voucher: String) {
                deleteVoucherSuccess.postValue("OK")
            }

            override fun onErrorDeletingVoucher(error: ErrorResponse?) {
                // Only "TimeOutException" passes through here; every other, blank or null message
                // becomes "onErrorDeletingVoucher".
                if (!error?.message.isNullOrBlank()) {
                    when (error?.message) {
                        "TimeOutException" -> deleteVoucherError.postValue("TimeOutException")

                        else -> deleteVoucherError.postValue("onErrorDeletingVoucher")
                    }
                } else {
                    deleteVoucherError.postValue("onErrorDeletingVoucher")
                }
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                deleteVoucherError.postValue("onRefreshTokenFailed")
            }
        })
    }

    fun removeMtelProducts(orderEntry:OrderEntry) {
        // Posts Loading and resets both counters before the chain starts, so counts from an
        // earlier removal do not carry over.
        _mtelStateLiveData.postValue(MtelViewState.Loading)
        callsRemoveMtel = 0
        failedRemoveMtel = 0
        // The same entry is deleted once per stamp in its presentation; a null product throws
        // here.
        removeMtel(orderEntry, orderEntry.product!!.nbStampsPerPresentation)
    }

    /**
     * Issues one delete call; its result calls isRecallingRemove, which starts the next call, so
     * the deletions run one after another, never in parallel.
     */
    private fun removeMtel(orderEntry: OrderEntry, mtelToRemove: Int) {
        viewModelScope.launch {
            repository.deleteProductCart(orderEntry, object : ICartManager.DeleteProductCallback {
                override fun onProductDeleted(entry: OrdersEntryModel.OrderEntryModel) {
                    isRecallingRemove(orderEntry,mtelToRemove)
                }

                override fun onErrorDeletingProduct(message: ErrorResponse?) {
                    // A failed call still counts toward the total, so the chain continues instead
                    // of stopping at the first error.
                    failedRemoveMtel++
                    isRecallingRemove(orderEntry,mtelToRemove)
                }

                override fun onRefreshTokenFailed(error: ErrorModel) {
                    // A failed token refresh stops the chain: no further delete is issued and
                    // Ending is never posted.
                    _mtelStateLiveData.postValue(MtelViewState.SessionExpired)
                }

            })
        }
    }

    // Repeats the deletion until mtelToRemove calls were made, then reports the failed ones
    private fun isRecallingRemove(orderEntry: OrderEntry, mtelToRemove: Int) {
        // With mtelToRemove 3, the first result sees 0+1≠3 and moves the counter to 1, the second
        // sees 1+1≠3 and moves it to 2, and the third sees 2+1=3 and ends, after three calls; with
        // mtelToRemove 1 the chain ends after one call.
        if ((callsRemoveMtel + 1) == mtelToRemove) {
            _mtelStateLiveData.postValue(MtelViewState.Ending(failedRemoveMtel))
        } else {
            callsRemoveMtel++
            removeMtel(orderEntry, mtelToRemove)
        }
    }
}
