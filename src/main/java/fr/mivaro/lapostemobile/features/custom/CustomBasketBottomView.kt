/*
 * Inflates a bottom bar layout into this ConstraintLayout and fills its title, subtitle and button
 * text from XML attributes. Button clicks are forwarded to a callback that is set through a setter
 * after construction. Because the click listener is installed during init but the callback is
 * lateinit, setBasketBottomViewCallbacks must be called before the button is first clicked.
 */
package fr.mivaro.lapostemobile.features.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.databinding.CustomBasketBottomViewBinding

class CustomBasketBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var binder: CustomBasketBottomViewBinding
    lateinit var basketBottomCallback: IBasketBottomCallBack

    init {
        val inflater = LayoutInflater.from(context)

        // Attaching to this view makes the layout's children direct children of the
        // ConstraintLayout, so no separate addView is needed.
        binder = CustomBasketBottomViewBinding.inflate(inflater, this, true)
        attrs?.let {
            // An attribute left out of the XML makes getString return null, which leaves that
            // TextView or button empty.
            val attributesArray = context.theme.obtainStyledAttributes(it, R.styleable.CustomBasketBottom, 0, 0)
            binder.tvBasketBottomTitle.text = attributesArray.getString(R.styleable.CustomBasketBottom_basketBottomViewTitle)
            binder.tvBasketBottomSubtitle.text =
                attributesArray.getString(R.styleable.CustomBasketBottom_basketBottomViewSubtitle)
            binder.btnBasketBottom.text =
                attributesArray.getString(R.styleable.CustomBasketBottom_basketBottomViewButtonTitle)
            // The TypedArray is returned to the pool here, so every read has to happen above this
            // line.
            attributesArray.recycle()
        }
        initListeners()
    }


    fun initListeners() {
        binder.btnBasketBottom.setOnClickListener {
            // If no callback was set, reading the lateinit property throws
            // UninitializedPropertyAccessException at the moment of the click.
            basketBottomCallback.onBasketBottomButtonClicked()
        }
    }


    fun setBasketBottomViewCallbacks(callback: IBasketBottomCallBack) {
        basketBottomCallback = callback
    }

}
