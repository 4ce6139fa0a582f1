/*
 * A button view that asks its view model to add one product to the cart, showing a spinner while
 * the request runs and then a timed success or error animation. A tap checks connectivity and a
 * non-empty product id, detaches the click listener so repeated taps cannot start a second add,
 * and starts the request. Results reach render through successLiveData only after a lifecycle
 * owner is attached. The success and error paths put the click listener back only when their
 * closing animation ends, and they report progress to the host through IAddProductButton.
 * initAddingProductView supplies the product id, so a tap before it is called does nothing beyond
 * the connectivity check.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.addproduct

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.LifecycleOwner
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomAddProductButtonBinding
import fr.mivaro.lapostemobile.features.custom.mvvm.MvvmConstraintLayout
import fr.mivaro.lapostemobile.ui.custominformation.CustomInformationsView
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show
import fr.mivaro.lapostemobile.utils.isInternetAvailable

class CustomAddProductButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : MvvmConstraintLayout<AddProductButtonViewState, AddProductViewModel>(context, attrs) {
    override val viewModel = AddProductViewModel()
    /**
     * Handlers are built on the main looper so that delayed callbacks touch views on the UI
     * thread.
     */
    private val looper = Looper.getMainLooper()
    private lateinit var binder: CustomAddProductButtonBinding
    var customListener: IAddProductButton? = null
    var idProduct: String? = null

    /**
     * If the device is online but has no product id, the tap does nothing. If it is offline, the
     * error path runs and clicks are re-enabled about 3.6 s later.
     */
    var listener: View.OnClickListener = View.OnClickListener {
        if (context.isInternetAvailable()) {
            if (!idProduct.isNullOrEmpty()) {
                binder.btnAddingProductContainer.setOnClickListener(null)
                showLoader()
                viewModel.addingProduct(idProduct!!)
            }
        } else {
            showErrorView(context.getString(R.string.error_verify_connection_internet))
        }
    }

    init {
        binder = CustomAddProductButtonBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

        initListeners()
    }

    private fun initListeners() {
        binder.btnAddingProductContainer.setOnClickListener(listener)
    }

    fun initAddingProductView(callbacks: IAddProductButton, codeProduct: String) {
        customListener = callbacks
        idProduct = codeProduct
        viewModel.onEnteringScreen()
    }

    /**
     * Observation cannot start before this callback because LiveData needs an owner, and the
     * observer then receives the latest value already held.
     */
    override fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner) {
        observeLiveData(lifecycleOwner)
    }

    private fun observeLiveData(lifecycleOwner: LifecycleOwner) {
        viewModel.successLiveData.observe(lifecycleOwner) {
            // Null emissions are ignored.
            it?.let {
                render(it)
            }
        }
    }

    private fun render(addProductState: AddProductState) {
        when (addProductState) {
            AddProductState.Entering -> return
            AddProductState.Loading -> showLoader()
            is AddProductState.Success -> showSuccess()
            AddProductState.Error -> showErrorView(context.getString(R.string.error_adding_product_cart))
            // This path hides only the host's generic loader. The button's own spinner and click
            // listener are left as they were.
            AddProductState.OnRefreshTokenFailed -> {
                customListener?.onHideLoaderGeneric()
                viewModel.disconnectUser(context)
            }
        }
    }

    /**
     * This runs both from a tap and from the Loading state, and clearing the listener a second
     * time has no extra effect.
     */
    private fun showLoader() {
        customListener?.onLoadingDuringAddingProduct()
        binder.btnAddingProductContainer.setOnClickListener(null)
        binder.tvInitialAddingProduct.hide()
        binder.progressBarAddingProduct.show()
    }

    private fun hideLoader() {
        binder.progressBarAddingProduct.hide()
    }

    /**
     * Restores the initial label that showLoader hid, so it sits under the error message.
     */
    private fun showErrorView(title: String) {
        hideLoader()
        binder.tvInitialAddingProduct.show()
        showingErrorViewWithEffect(title)
    }

    /**
     * The timeline is a 300 ms fade-in, a 3000 ms hold and a 300 ms fade-out, so the button
     * becomes clickable again about 3600 ms after the error appears.
     */
    private fun showingErrorViewWithEffect(title: String) {
        binder.errorAddingProduct.showInfo(
            title,
            icon = R.drawable.ic_alert_error,
            infoStatus = CustomInformationsView.InfoStatus.ERROR
        )
        binder.errorAddingProduct.alpha = 0f
        binder.errorAddingProduct.animate()
            .setDuration(300)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    val handler = Handler(looper)
                    handler.postDelayed({
                        binder.errorAddingProduct.animate()
                            .setDuration(300)
                            .alpha(0f)
                            .setListener(object : AnimatorListenerAdapter() {
                                override fun onAnimationEnd(animation: Animator) {
                                    binder.errorAddingProduct.hideInfo()
                                    customListener?.onFinishLoadingAddingProduct()
                                    // Clicks come back only once the message has fully faded out.
                                    binder.btnAddingProductContainer.setOnClickListener(listener)
                                }
                            })
                    }, 3000)
                }
            })
    }

    /**
     * The text and image fades run at the same time, each 1000 ms in and 1000 ms out, so 2000 ms
     * in total. Only the text's fade re-enables clicks.
     */
    private fun showSuccess() {
        hideLoader()
        fadingTextSuccess()
        fadingImageSuccess()
        vibratePhoneSuccess()
    }

    private fun vibratePhoneSuccess() {
        val handler = Handler(looper)
        // Fires 200 ms after success begins. Unlike the other callbacks, it uses !! instead of a
        // null-safe call, so customListener must be set.
        handler.postDelayed({ customListener!!.onProductLoaded() }, 200)
    }

    private fun fadingTextSuccess() {
        binder.tvAddedAddingProduct.show()
        binder.tvAddedAddingProduct.alpha = 0f
        binder.tvAddedAddingProduct.animate()
            .setDuration(1000)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binder.tvAddedAddingProduct.animate()
                        .setDuration(1000)
                        .alpha(0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                binder.tvAddedAddingProduct.hide()
                                // Brings back the label that showLoader hid, so the button looks
                                // as it did before the tap.
                                binder.tvInitialAddingProduct.show()
                                customListener?.onFinishLoadingAddingProduct()
                                binder.btnAddingProductContainer.setOnClickListener(listener)
                            }
                        })
                }
            })
    }

    private fun fadingImageSuccess() {
        binder.ivSuccessAddingProduct.show()
        binder.ivSuccessAddingProduct.alpha = 0f
        binder.ivSuccessAddingProduct.animate()
            .setDuration(1000)
            .alpha(1f)
            .setListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binder.ivSuccessAddingProduct.animate()
                        .setDuration(1000)
                        .alpha(0f)
                        .setListener(object : AnimatorListenerAdapter() {
                            override fun onAnimationEnd(animation: Animator) {
                                // The image only hides here, since the text animation handles the
                                // label and click restore.
                                binder.ivSuccessAddingProduct.hide()
                            }
                        })
                }
            })
    }


}
