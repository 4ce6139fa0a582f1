/*
 * Loads the cart through the repository and posts the outcome to one of two LiveData streams: a
 * mapped cart state on success, or an error string on failure. A third stream holds a quantity
 * string that changes only when a saved state is restored. The state getter reads that string
 * back, so the view can save and later restore it.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.cartheader

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.custom.mvvm.MvvmCustomViewModel
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.shoppage.domain.mapper.CartMapper
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

class CartHeaderViewModel(repository: ShopRepository) : MvvmCustomViewModel<CartHeaderViewState> {

    /**
     * Reading builds a fresh state from the current quantity value and ignores the stored field.
     * Setting stores the state and pushes its quantity into the quantity stream that the view
     * observes.
     */
    override var state: CartHeaderViewState? = null
        get() = CartHeaderViewState(mutableQuantityLiveData.value)
        set(value) {
            field = value
            restore(value)
        }
    var repository = repository
    private val mutableQuantityLiveData = MutableLiveData<String>()
    private val mutableCartRefreshLiveData = MutableLiveData<CartViewState>()
    private val mutableCartRefreshErrorLiveData = MutableLiveData<String>()

    val liveData: LiveData<String>
        get() = mutableQuantityLiveData
    val cartRefreshErrorLiveData: LiveData<String>
        get() = mutableCartRefreshErrorLiveData
    val cartRefreshLiveData: LiveData<CartViewState>
        get() = mutableCartRefreshLiveData

    private fun restore(state: CartHeaderViewState?) {
        // Uses setValue, so a restore must run on the main thread. A null state sets the value to
        // null.
        mutableQuantityLiveData.value = state?.quantity
    }

    /**
     * The callbacks may arrive off the main thread, so results are posted. If several are posted
     * before the main thread runs, observers see only the last one.
     */
    fun refreshCart() {
        repository.loadCart(object : ICartManager.GetCartCallback {
            override fun onCartLoaded(cart: CartModel) {
                mutableCartRefreshLiveData.postValue(CartMapper.mapCartModelToCartViewState(cart))
            }

            override fun onErrorLoadingCart(error: ErrorResponse?) {
                // A non-empty server message is passed on as it is. A null error, or a null or
                // empty message, becomes "onErrorLoadingCart".
                if (error != null) {
                    if (error.message != null && error.message?.isNotEmpty()!!)
                        mutableCartRefreshErrorLiveData.postValue(error.message)
                    else
                        mutableCartRefreshErrorLiveData.postValue("onErrorLoadingCart")
                } else {
                    mutableCartRefreshErrorLiveData.postValue("onErrorLoadingCart")
                }
            }

            override fun onRefreshTokenFailed(error: ErrorModel) {
                // A fixed marker that the view compares against to route the failure to
                // onAccessTokenFailed.
                mutableCartRefreshErrorLiveData.postValue("onRefreshTokenFailed")
            }
        })
    }
}
