/*
 * Custom ConstraintLayout that inflates its header layout into itself when it is built and exposes
 * the generated binding, so callers reach the child views through it. JvmOverloads produces the
 * one-, two- and three-argument constructors, so the two-argument form used by XML inflation
 * exists.
 */
package fr.mivaro.lapostemobile.features.payment.header

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.databinding.CustomHeaderProductsBinding

class CustomHeaderProducts @JvmOverloads constructor(context: Context,
                                                     attrs: AttributeSet? = null,
                                                     defStyleAttr: Int
                                                     = 0) : ConstraintLayout(context, attrs, defStyleAttr){

    /**
     * Passing this with attachToParent true places the inflated views directly under this layout.
     */
    val binding = CustomHeaderProductsBinding.inflate(LayoutInflater.from(context), this, true)
}
