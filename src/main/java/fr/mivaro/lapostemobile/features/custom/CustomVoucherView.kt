/*
 * A voucher-code entry row that switches between an add mode and a remove mode. Its buttons report
 * clicks to an IVoucherView listener. The caller then calls onLoading while the request runs,
 * followed by one of the success or failure methods, each of which hides the loader and calls
 * render. voucherState holds the mode and decides which button onLoading hides.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.databinding.CartVoucherViewBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class CustomVoucherView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {

    private lateinit var binder: CartVoucherViewBinding
    var listener: IVoucherView? = null
    /**
     * Starts in add mode, so until render or a callback changes it, the add button is visible and
     * the field can be edited.
     */
    var voucherState: VoucherStateView = VoucherStateView.WithoutVoucherActive

    init {
        binder = CartVoucherViewBinding.inflate(LayoutInflater.from(context), this, true)

        // Clicks go through the nullable listener, so they do nothing until a listener is set.
        initListeners()
    }

    private fun initListeners() {
        binder.btnAddVoucherCode.setOnClickListener {
            listener?.onAddingVoucher()
        }
        binder.btnDeleteVoucherCode.setOnClickListener {
            listener?.onDeletingVoucher()
        }
    }

    private fun showLoader() = binder.loaderVoucher.show()

    private fun hideLoader() = binder.loaderVoucher.hide()

    /**
     * Hides the button the user just pressed, based on the current state. For example, in
     * WithVoucherActive the delete button is hidden and the loader shows.
     */
    fun onLoading() {
        when (voucherState) {
            VoucherStateView.WithoutVoucherActive -> onLoadingAddingVoucher()
            VoucherStateView.WithVoucherActive -> onLoadingRemovingVoucher()
        }
    }

    private fun onLoadingAddingVoucher() {
        showLoader()
        binder.btnAddVoucherCode.hide()
    }

    private fun onLoadingRemovingVoucher() {
        showLoader()
        binder.btnDeleteVoucherCode.hide()
    }

    fun onSuccessAddingVoucher() {
        hideLoader()
        voucherState = VoucherStateView.WithVoucherActive
        render(voucherState)
    }

    fun onSuccessRemovingVoucher() {
        hideLoader()
        voucherState = VoucherStateView.WithoutVoucherActive
        render(voucherState)

        // Runs after render, so the field is already enabled when it is cleared.
        binder.etVoucherCode.setText("")
    }

    /**
     * A failed add goes back to add mode, which brings back the add button that onLoading hid; the
     * typed code is kept.
     */
    fun onFailedAddingVoucher() {
        hideLoader()
        voucherState = VoucherStateView.WithoutVoucherActive
        render(voucherState)
    }

    /**
     * A failed removal stays in WithVoucherActive, which brings back the delete button.
     */
    fun onFailedRemovingVoucher() {
        hideLoader()
        voucherState = VoucherStateView.WithVoucherActive
        render(voucherState)
    }

    fun getVoucherCode(): String = binder.etVoucherCode.text.toString()

    fun setVoucherCode(code: String) {
        binder.etVoucherCode.setText(code)
    }

    /** The property form CartFragment also uses. */
    var voucherCode: String
        /**
         * The JvmName names stop the property accessors from clashing on the JVM with
         * getVoucherCode and setVoucherCode.
         */
        @JvmName("voucherCodeValue") get() = getVoucherCode()
        @JvmName("voucherCodeValueSet") set(code) = setVoucherCode(code)

    /**
     * Also stores the state, so it can be called directly to restore a mode. It does not touch the
     * loader, and in WithVoucherActive it locks the field.
     */
    fun render(state: VoucherStateView) {
        voucherState = state

        if (voucherState == VoucherStateView.WithVoucherActive) {
            binder.etVoucherCode.isEnabled = false
            binder.btnAddVoucherCode.hide()
            binder.btnDeleteVoucherCode.show()
        } else if (voucherState == VoucherStateView.WithoutVoucherActive) {
            binder.etVoucherCode.isEnabled = true
            binder.btnAddVoucherCode.show()
            binder.btnDeleteVoucherCode.hide()
        }
    }

    /**
     * Same effect as assigning listener directly.
     */
    fun setVoucherCallbacks(callbacks: IVoucherView) {
        listener = callbacks
    }
}
