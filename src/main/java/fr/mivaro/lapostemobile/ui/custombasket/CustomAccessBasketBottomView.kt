package fr.mivaro.lapostemobile.ui.custombasket

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import fr.mivaro.lapostemobile.ui.databinding.CustomAccessBasketBottomViewBinding

/**
 * Bottom block that leads to the shop (custom_access_basket_bottom_view): a title, a subtitle and a button whose
 * click goes to the callback set with setBasketBottomViewCallbacks.
 */
class CustomAccessBasketBottomView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding = CustomAccessBasketBottomViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var callback: IBasketBottomViewCallBack? = null

    init {
        binding.btnBasketBottom.setOnClickListener { callback?.onBasketBottomButtonClicked(context) }
    }

    fun setBasketBottomViewCallbacks(callback: IBasketBottomViewCallBack) {
        this.callback = callback
    }
}
