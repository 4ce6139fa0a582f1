package fr.mivaro.lapostemobile.ui.custombasket

import android.content.Context

/** Told when the button of the basket bottom block is clicked. */
interface IBasketBottomViewCallBack {
    fun onBasketBottomButtonClicked(context: Context)
}
