/*
 * Bottom sheet listing the actions for one cart item, forwarding each button tap to the listener
 * given at construction. The view is inflated in onCreateView, which calls initView to wire the
 * taps before handing back the binding root. The two flags decide which optional buttons appear:
 * the details flag controls the details button with its divider, and the service flag controls the
 * update and duplicate buttons with their dividers.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.MenuItemCartLayoutBinding
import fr.mivaro.lapostemobile.utils.extensions.hide
import fr.mivaro.lapostemobile.utils.extensions.show

class MenuItemCart(
    private val listener: MenuItemCartListener?,
    private val detailsAvailable: Boolean,
    private val isColissimoService: Boolean,
) : BottomSheetDialogFragment() {

    // Android re-creates a restored sheet through this constructor; the item's listener cannot be
    // restored with it, so that sheet is closed in onCreate.
    constructor() : this(null, false, false)

    /**
     * Only assigned in onCreateView, so initView and anything reading the binding must run after
     * the inflate.
     */
    private lateinit var binding: MenuItemCartLayoutBinding

    /**
     * Callbacks implemented by the host screen; a callback whose button is hidden is never
     * invoked.
     */
    interface MenuItemCartListener {
        fun onShowDetailProduct()
        fun onUpdateProduct()
        fun onDuplicateProduct()
        fun onDeleteProduct()
        fun onCancelProduct()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setStyle(STYLE_NORMAL, R.style.TransparentBottomSheetDialogTheme)
        // A sheet shown for the first time has a null saved state and stays open; only a recreated
        // one closes.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        this.binding = MenuItemCartLayoutBinding.inflate(inflater, container, false)

        initView()

        return binding.root
    }

    private fun initView() {
        binding.apply {
            // With a null listener, as the no-argument constructor gives, taps on any button do
            // nothing.
            cancelButton.setOnClickListener { listener?.onCancelProduct() }

            deleteProduct.setOnClickListener { listener?.onDeleteProduct() }

            // When false, the button is hidden and gets no click listener at all.
            if (detailsAvailable) {
                detailsProduct.show()
                vDividerFirstBtn.show()

                detailsProduct.setOnClickListener { listener?.onShowDetailProduct() }
            } else {
                detailsProduct.hide()
                vDividerFirstBtn.hide()
            }

            // Update and duplicate always appear or vanish together, each with its divider.
            if (isColissimoService) {
                updateProduct.show()
                vDividerSecondBtn.show()
                duplicateProduct.show()
                vDividerThirdtBtn.show()

                updateProduct.setOnClickListener { listener?.onUpdateProduct() }
                duplicateProduct.setOnClickListener { listener?.onDuplicateProduct() }
            } else {
                updateProduct.hide()
                vDividerSecondBtn.hide()
                duplicateProduct.hide()
                vDividerThirdtBtn.hide()
            }
        }
    }

}
