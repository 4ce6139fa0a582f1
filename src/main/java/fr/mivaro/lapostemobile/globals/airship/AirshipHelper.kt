package fr.mivaro.lapostemobile.globals.airship

import android.content.Context
import com.urbanairship.UAirship
import fr.mivaro.lapostemobile.features.cart.CartViewState

/**
 * What the app tells Airship about the user: the contact (reset on logout), and the cart, whose
 * attributes drive the abandoned-cart push. The flag kept in the app's preferences says whether
 * that push is armed, so it is armed once per non-empty cart and disarmed when the cart empties.
 */
object AirshipHelper {
    private const val PREFS = "airship_helper"
    private const val KEY_ABANDONED_CART = "flag_airship_abandoned_cart"
    const val ATTR_CART_ABANDONED = "cart_abandoned"
    const val ATTR_CART_QUANTITY = "cart_quantity"
    const val ATTR_CART_TOTAL = "cart_total"
    const val ATTR_CURRENT_CART_VALUE = "current_cart_value"
    const val ATTR_CUSTOMER_ID = "customer_id"

    /** After a logout: the device is no longer tied to the user's contact. */
    fun resetContact() {
        UAirship.shared().contact.reset()
    }

    fun getFlagAirshipAbandonedCart(context: Context): Boolean =
        prefs(context).getBoolean(KEY_ABANDONED_CART, false)

    fun addPushCartAbandoned(cart: CartViewState, context: Context) {
        UAirship.shared().channel.editAttributes()
            .setAttribute(ATTR_CART_ABANDONED, "true")
            .setAttribute(ATTR_CART_QUANTITY, cart.quantity.toString())
            .setAttribute(ATTR_CART_TOTAL, cart.totalPriceWithTax ?: cart.totalPriceWithTaxFormatted)
            .apply()
        prefs(context).edit().putBoolean(KEY_ABANDONED_CART, true).apply()
    }

    fun removePushCartAbandoned(context: Context) {
        UAirship.shared().channel.editAttributes()
            .setAttribute(ATTR_CART_ABANDONED, "false")
            .setAttribute(ATTR_CART_QUANTITY, "0")
            .apply()
        prefs(context).edit().putBoolean(KEY_ABANDONED_CART, false).apply()
    }

    fun addCurrentCartValue(customerId: String?, value: Float) {
        UAirship.shared().channel.editAttributes()
            .setAttribute(ATTR_CUSTOMER_ID, customerId ?: "")
            .setAttribute(ATTR_CURRENT_CART_VALUE, value.toString())
            .apply()
    }

    private fun prefs(context: Context) = context.applicationContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE)
}
