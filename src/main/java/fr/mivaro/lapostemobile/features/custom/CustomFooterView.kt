/*
 * Inflates the footer layout and, at construction, hides its secure-payment block when the
 * CustomFooterStyle attribute set in XML is false.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.R

class CustomFooterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : ConstraintLayout(context, attrs) {
    
    /**
     * Declared before init so it is already assigned when init reads it, because Kotlin runs
     * initializers in source order.
     */
    var attrs: AttributeSet? = attrs


    init {
        inflate(context, R.layout.custom_footer_layout, this)
        
        handleSecureTextVisibility()
    }
    
    
    private fun handleSecureTextVisibility(){
        val array = context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.CustomFooterStyle,
            0,
            0
        )
        // Index 0 is the styleable's first attribute. The default of true keeps the block visible
        // when the XML does not set it.
        val displaySecure = array.getBoolean(
            0,
            true
        )
        array.recycle()
        if (!displaySecure){
            findViewById<LinearLayout>(R.id.payment_secure).visibility = View.GONE
        }

    }
}
