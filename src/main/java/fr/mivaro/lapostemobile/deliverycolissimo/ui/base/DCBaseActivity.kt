/*
 * Defines what a host activity must supply to the delivery point locator: a handler for the chosen
 * address, loader show and dismiss calls, and the colors, fonts and button background it styles
 * with. The four properties expose selected getters under distinct JVM names, and each read calls
 * the abstract getter again rather than caching its value.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.base

import android.graphics.Typeface

import androidx.appcompat.app.AppCompatActivity

import fr.mivaro.lapostemobile.deliverycolissimo.ui.model.DeliveryAddress

abstract class DCBaseActivity : AppCompatActivity() {

    abstract fun onSelectedDeliveryPoint(deliveryAddress: DeliveryAddress)
    abstract fun dismissLoaderView()
    abstract fun showLoaderView()

    abstract fun getBackgroundBtnChooseBp(): Int
    abstract fun getColorTextSearch(): Int
    abstract fun getFontTextRegular(): Typeface
    abstract fun getFontTextBold(): Typeface
    abstract fun getColorTextBtnChooseBp(): Int
    abstract fun getColorTextDeliveryPrice(): Int

    // The detail fragments read these as properties.
    @get:JvmName("fontTextRegularValue") val fontTextRegular: Typeface get() = getFontTextRegular()
    @get:JvmName("fontTextBoldValue") val fontTextBold: Typeface get() = getFontTextBold()
    @get:JvmName("backgroundBtnChooseBpValue") val backgroundBtnChooseBp: Int get() = getBackgroundBtnChooseBp()
    @get:JvmName("colorTextBtnChooseBpValue") val colorTextBtnChooseBp: Int get() = getColorTextBtnChooseBp()

}
