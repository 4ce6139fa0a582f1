/*
 * Drives an add-to-cart button through AddProductState values held in one LiveData. addingProduct
 * sets Loading and asks the shop repository to add one unit. Its callback then sets Success, Error
 * or OnRefreshTokenFailed, and on success it also calls CartHeaderObject.addingProduct. The state
 * property turns that LiveData into a parcelable snapshot and back.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.addproduct

import android.content.Context

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import fr.mivaro.lapostemobile.api.data.order.CartModification
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.custom.mvvm.MvvmCustomViewModel
import fr.mivaro.lapostemobile.features.homepage.HomePageActivity
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.globals.CartHeaderObject
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AddProductViewModel : MvvmCustomViewModel<AddProductButtonViewState> {

    var repository = ShopRepository()

    internal val addingProductStateLiveData =
        MutableLiveData<AddProductState>()

    /**
     * Each read builds a fresh snapshot from the current LiveData value, so the backing field is
     * written but never read. A set pushes the saved stage back into the LiveData.
     */
    override var state: AddProductButtonViewState? = null
        get() {
        return AddProductButtonViewState(
            addingProductStateLiveData.value
        )
    }
        set(value) {
        field = value
        if (value != null) {
            // A view state saved before any value was set carries a null state; nothing to restore then.
            value.state?.let { restore(it) }
        }
    }

    private fun restore(state: AddProductState) {
        addingProductStateLiveData.value = state
    }

    val successLiveData: LiveData<AddProductState> get() = addingProductStateLiveData

    fun onEnteringScreen() {
        // postValue may be called from any thread, but Entering lands later and can replace a
        // Loading set just after.
        addingProductStateLiveData.postValue(AddProductState.Entering)
    }

    fun addingProduct(idProduct: String) {
        // Set synchronously so observers see Loading at once, which requires a main-thread caller.
        addingProductStateLiveData.value = AddProductState.Loading
        CoroutineScope(Dispatchers.Main).launch {
            repository.addProductCart(idProduct, 1, object : ICartManager.AddProductToCartCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    addingProductStateLiveData.value = AddProductState.OnRefreshTokenFailed
                }

                override fun onProductAdded(productAdded: CartModification, quantityAdded: Int) {
                    CartHeaderObject.addingProduct()
                    addingProductStateLiveData.value = AddProductState.Success(null)
                }

                override fun onErrorAddingProduct(error: ErrorResponse?) {
                    addingProductStateLiveData.value = AddProductState.Error
                }

                override fun onProductOutOfStock() {
                    // Out of stock uses the same Error state as a failed request, so observers
                    // cannot tell the two apart.
                    addingProductStateLiveData.value = AddProductState.Error
                }
            })
        }
    }

    fun disconnectUser(ctx: Context) {
        LPAccountManager.getInstance()?.logout(ctx)
        HomePageActivity.open(ctx, null, true, false, true, false)
    }
}
