/*
 * Inflates a search bar layout into this ConstraintLayout and forwards clicks on its code text,
 * validate button and barcode icon to an ICustomSearchViewCallBack. The binding is created by a
 * property initializer declared above the init block, so it already exists when the listeners are
 * attached. A host supplies the callback through setCustomSearchViewCallBacks.
 */
package fr.mivaro.lapostemobile.ui.search

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import fr.mivaro.lapostemobile.ui.databinding.CustomSearchViewBinding

class CustomSearchView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Read on every click, so setCustomSearchViewCallBacks must run before the first click or the
     * lateinit access throws.
     */
    private lateinit var customSearchViewCallBack: ICustomSearchViewCallBack

    val binding = CustomSearchViewBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        initListeners(context)
    }

    fun changeBackground(drawableId: Int) {
        val drawable = ContextCompat.getDrawable(context, drawableId)
        // Replaces the whole background; a null result from ContextCompat clears it.
        background = drawable
    }

    /**
     * Returns the binding because of apply; the validate click passes along the Context given
     * here, not one read at click time.
     */
    fun initListeners(context: Context) = binding.apply {
        tvSearchCode.setOnClickListener {
            customSearchViewCallBack.onSearchCodeClicked()
        }
        ibSearchValidate.setOnClickListener {
            customSearchViewCallBack.onSearchValidateClicked(context)
        }
        ivBarcode.setOnClickListener {
            customSearchViewCallBack.onBarcodeClicked()
        }
    }

    fun setCustomSearchViewCallBacks(callback: ICustomSearchViewCallBack) {
        this.customSearchViewCallBack = callback
    }
}
