/*
 * Shows a cart badge in a header. A tap or a resume asks the view model to reload the cart. Three
 * LiveData streams from the view model then drive the badge, the shared CartHeaderObject state and
 * callbacks on the ICartHeaderView listener. Observers are registered only once a lifecycle owner
 * is attached, so results cannot reach the view before that. The openingCart flag links a
 * tap-started load to its result, so a loaded cart or an ordinary error is forwarded to the
 * listener only for loads started with the generic loader.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.cartheader

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomCartHeaderViewBinding
import fr.mivaro.lapostemobile.features.cart.CartViewState
import fr.mivaro.lapostemobile.features.custom.mvvm.MvvmConstraintLayout
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.globals.CartApplicationViewState
import fr.mivaro.lapostemobile.globals.CartHeaderObject
import fr.mivaro.lapostemobile.globals.airship.AirshipHelper
import fr.mivaro.lapostemobile.utils.dpToPx
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable

class CartHeaderView(context: Context, attrs: AttributeSet) :
    MvvmConstraintLayout<CartHeaderViewState, CartHeaderViewModel>(context, attrs) {
    /**
     * Inflates and attaches the layout during construction, before the init block runs, so the
     * binder's views already exist when listeners are set.
     */
    private val binder = CustomCartHeaderViewBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Each header builds its own view model and repository instead of sharing one.
     */
    override val viewModel = CartHeaderViewModel(ShopRepository())
    var listener: ICartHeaderView? = null
    /**
     * Set true only by a load started with the generic loader. The success observer clears it, so
     * later silent refreshes from onResuming do not call the listener.
     */
    var openingCart = false

    init {
        initListeners()
    }

    private fun initListeners() {
        // A tap anywhere on the header loads with the generic loader, so the result is forwarded
        // to the listener.
        setOnClickListener {
            loadingCart(true)
        }
    }

    private fun showLoader() {
        // The badge is hidden while loading. hideLoader does not bring it back; the quantity
        // branch in the refresh observer shows it again when needed.
        binder.rlQuantityCartHeader.hide()
        binder.loaderCartHeaderView.show()
    }

    private fun hideLoader() {
        binder.loaderCartHeaderView.hide()
    }

    override fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
        observeLiveData(lifecycleOwner)
    }

    /**
     * When offline, nothing is loaded and no loader appears; the listener is only told the
     * connection is missing. When online, the small loader always shows, but the generic loader
     * and openingCart are set only when withGenericLoader is true.
     */
    fun loadingCart(withGenericLoader: Boolean) {
        if (context.isInternetAvailable()) {
            showLoader()

            if (withGenericLoader) {
                listener?.showGenericLoader()
                openingCart = true
            }
            viewModel.refreshCart()
        } else {
            listener?.onNoInternetConnectionDetected()
        }
    }

    private fun observeLiveData(lifecycleOwner: LifecycleOwner) {
        viewModel.apply {
            liveData.observe(lifecycleOwner) {
                hideLoader()

                // Restored quantity strings: "-1" marks the shared cart as errored, and any other
                // non-empty value is parsed and stored as the shared quantity. A null or empty
                // value changes nothing.
                if (it != null && it.isNotEmpty()) {
                    if (it != "-1") {
                        CartHeaderObject.quantity = it.toInt()
                        CartHeaderObject.viewState = CartApplicationViewState.RenderCart
                    } else {
                        CartHeaderObject.viewState = CartApplicationViewState.ErrorCart
                    }
                }
            }

            cartRefreshLiveData.observe(lifecycleOwner) {
                hideLoader()
                // Only a tap-started load hands the cart to the listener. The flag is reset
                // afterwards in either case.
                if (openingCart) {
                    listener?.let { view ->
                        view.hideGenericLoader()
                        view.onLoadingCart(it)
                    }
                }
                openingCart = false

                val quantity = it.quantity

                val params = binder.rlQuantityCartHeader.layoutParams as ConstraintLayout.LayoutParams
                // Clones the layout's current constraints so that only the badge is re-anchored,
                // start to the guideline end and bottom to the container bottom. This runs on
                // every result.
                val set = ConstraintSet()
                set.clone(this@CartHeaderView)
                set.connect(R.id.rlQuantityCartHeader, ConstraintSet.START, R.id.guideLine, ConstraintSet.END, 0)
                set.connect(R.id.rlQuantityCartHeader, ConstraintSet.BOTTOM, R.id.containerCartHeaderView, ConstraintSet.BOTTOM, 0)
                set.applyTo(this@CartHeaderView)

                // Runs with the raw quantity, before the badge is sized.
                manageAirshipAbandonedCart(it)

                // Badge by quantity: 0 or a negative value hides it. From 1 to 9 it gets a fixed
                // 14 by 14 dp pastille with no padding. From 10 to 99 it keeps a 14 dp height but
                // wraps its width with 4 dp of side padding, so 42 shows "42". At 100 or more it
                // uses the same wide pastille capped at "+99", so 150 shows "+99".
                when {
                    quantity == 0 -> binder.rlQuantityCartHeader.hide()

                    quantity in 1..9 -> {
                        binder.rlQuantityCartHeader.show()
                        binder.rlQuantityCartHeader.background = ContextCompat.getDrawable(context, R.drawable.bg_pastille_cart)
                        binder.tvQuantityCartHeader.setPadding(0, 0, 0, 0)
                        params.width = dpToPx(14).toInt()
                        params.height = dpToPx(14).toInt()
                        binder.rlQuantityCartHeader.layoutParams = params
                        binder.tvQuantityCartHeader.text = quantity.toString()
                    }
                    quantity in 10..99 -> {
                        binder.rlQuantityCartHeader.show()
                        binder.rlQuantityCartHeader.background = ContextCompat.getDrawable(context, R.drawable.bg_big_pastille_cart)
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = dpToPx(14).toInt()
                        binder.rlQuantityCartHeader.layoutParams = params
                        binder.tvQuantityCartHeader.text = quantity.toString()
                        binder.tvQuantityCartHeader.setPadding(dpToPx(4).toInt(), 0, dpToPx(4).toInt(), 0)
                    }
                    quantity >= 100 -> {
                        binder.rlQuantityCartHeader.show()
                        binder.rlQuantityCartHeader.background = ContextCompat.getDrawable(context, R.drawable.bg_big_pastille_cart)
                        params.width = ViewGroup.LayoutParams.WRAP_CONTENT
                        params.height = dpToPx(14).toInt()
                        binder.rlQuantityCartHeader.layoutParams = params
                        binder.tvQuantityCartHeader.text = "+99"
                        binder.tvQuantityCartHeader.setPadding(dpToPx(4).toInt(), 0, dpToPx(4).toInt(), 0)
                    }
                    else -> binder.rlQuantityCartHeader.hide()
                }
            }

            cartRefreshErrorLiveData.observe(lifecycleOwner) {
                hideLoader()
                // A token failure goes to the listener whatever openingCart holds. It does not
                // mark the shared state as an error and does not hide the generic loader.
                if (it == "onRefreshTokenFailed") {
                    listener?.let { view ->
                        view.onAccessTokenFailed()
                    }
                } else {
                    // Any other error marks the shared cart state as failed, but its message is
                    // forwarded only for tap-started loads.
                    CartHeaderObject.viewState = CartApplicationViewState.ErrorCart
                    if (openingCart) {
                        listener?.let { view ->
                            view.hideGenericLoader()
                            view.onErrorLoadingCart(it)
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds the abandoned-cart push when the cart has items and the stored flag is not set yet, and
     * removes it when the cart is empty. Otherwise, such as a set flag or a negative quantity, it
     * leaves the push as it is.
     */
    private fun manageAirshipAbandonedCart(cart: CartViewState) {
        val flagAirshipAbandonedCart = AirshipHelper.getFlagAirshipAbandonedCart(context)
        if (cart.quantity > 0 && !flagAirshipAbandonedCart) {
            AirshipHelper.addPushCartAbandoned(cart, context)
        } else if (cart.quantity == 0) {
            AirshipHelper.removePushCartAbandoned(context)
        }
    }

    /**
     * Hides both the loader and the badge without touching the view model or the shared state.
     */
    fun clearQuantity() {
        hideLoader()
        binder.rlQuantityCartHeader.hide()
    }

    /**
     * Refreshes without the generic loader. When offline it does nothing and reports nothing.
     */
    private fun updateQuantityUi() {
        if (context.isInternetAvailable()) {
            showLoader()
            viewModel.refreshCart()
        }
    }

    fun setCartHeaderCallbacks(callbacks: ICartHeaderView) {
        listener = callbacks
    }

    /**
     * The host calls this on resume to refresh the badge without the generic loader.
     */
    fun onResuming() {
        updateQuantityUi()
    }
}
