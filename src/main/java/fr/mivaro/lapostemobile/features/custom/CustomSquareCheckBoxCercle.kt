/*
 * A checkbox that uses mc_shape_cercle_checkbox as its button drawable, set in init by every
 * constructor.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.graphics.Typeface
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox
import fr.mivaro.lapostemobile.R

class CustomSquareCheckBoxCercle : AppCompatCheckBox {

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?
    ) : super(context, attrs) {
        init()
    }

    constructor(
        context: Context,
        attrs: AttributeSet?,
        defStyle: Int
    ) : super(context, attrs, defStyle) {
        init()
    }

    private fun init() {
        setButtonDrawable(R.drawable.mc_shape_cercle_checkbox)
    }

    /**
     * The style argument is dropped, and only tf goes to the single-argument setTypeface.
     */
    override fun setTypeface(tf: Typeface?, style: Int) {
        super.setTypeface(tf)
    }
}
