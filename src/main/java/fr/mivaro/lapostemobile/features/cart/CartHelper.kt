/*
 * Handles the cart once a user connects. It loads the cart through the repository, then either
 * merges at once when the cart holds no units or asks with a yes/no dialog. Answering yes merges
 * the carts, and answering no calls createNewCart and then merges. Every outcome goes out through
 * the callback field. Set it with setCartHelperCallback before calling manageCartAfterConnection,
 * because each notification is skipped while the field is null.
 */
package fr.mivaro.lapostemobile.features.cart

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse
import fr.mivaro.lapostemobile.api.remote.repository.cart.ICartManager
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog

class CartHelper(var repository: ShopRepository, var ctx: Context) {
    var popinMerge: CustomDialog
    var callback: ICartHelper? = null

    init {
        // The dialog is built once at construction and shown again on each call that finds units
        // in the cart.
        popinMerge = CustomDialog.newInstance(
            title = ctx.getString(R.string.popin_merge_title),
            description = ctx.getString(R.string.popin_merge_description),
            buttonText = ctx.getString(R.string.yes),
            secondButtonText = ctx.getString(R.string.no),
            cancelable = false,
            listener = object : CustomDialog.CustomDialogListener {
                override fun onClickFirstButton() {
                    closePopin()
                    // Loading is turned back on here because the load path reported
                    // onLoading(false) just before it showed the dialog.
                    callback?.onLoading(true)
                    mergeCart()
                }

                override fun onClickSecondButton() {
                    closePopin()
                    // Declining also signals onNotGettingMoreProducts before the new cart is
                    // created.
                    callback?.onNotGettingMoreProducts()
                    callback?.onLoading(true)
                    conserveAnonymousCart()
                }

                override fun onDismiss() {}
            }
        )
    }

    fun setCartHelperCallback(helperCallback: ICartHelper) {
        callback = helperCallback
    }

    fun manageCartAfterConnection(activity: AppCompatActivity) {
        repository.loadCart(object : ICartManager.GetCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback?.onRefreshTokenFailed()
            }

            override fun onCartLoaded(cart: CartModel) {
                // A count of zero or below merges without asking, while a count of 3 shows the
                // dialog instead.
                if (cart.totalUnitCount <= 0) {
                    callback?.onNotGettingMoreProducts()
                    mergeCart()
                } else {
                    // Ouvrir la pop-in si le panier master contient des produits
                    callback?.onLoading(false)
                    popinMerge.show(
                        activity.supportFragmentManager,
                        "CustomDialogFragment"
                    )
                }
            }

            override fun onErrorLoadingCart(error: ErrorResponse?) {
                // isGetCart is true only for this failure of the first load; the merge and create
                // paths pass false.
                callback?.onError(error, true)
            }
        })
    }

    private fun closePopin() {
        popinMerge.dismiss()
    }

    private fun mergeCart() {
        // The true flag goes to getCartMergingIfNeed, and a successful result reaches the caller
        // through onCartMerged.
        repository.getCartMergingIfNeed(
            true,
            object : ICartManager.GetCartCallback {
                override fun onRefreshTokenFailed(error: ErrorModel) {
                    callback?.onRefreshTokenFailed()
                }

                override fun onCartLoaded(cart: CartModel) {
                    callback?.onCartMerged(cart)
                }

                override fun onErrorLoadingCart(error: ErrorResponse?) {
                    callback?.onError(error, false)
                }
            }
        )
    }

    private fun conserveAnonymousCart() {
        repository.createNewCart(object : ICartManager.GetCartCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                callback?.onRefreshTokenFailed()
            }

            override fun onCartLoaded(cart: CartModel) {
                // Creating the cart does not end the flow: it always chains into mergeCart, so the
                // caller's last notice is onCartMerged or an error.
                mergeCart()
            }

            override fun onErrorLoadingCart(error: ErrorResponse?) {
                callback?.onError(error, false)
            }
        })
    }
}
