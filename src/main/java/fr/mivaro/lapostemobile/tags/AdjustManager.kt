package fr.mivaro.lapostemobile.tags

import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustEvent

/**
 * The class holds no state. Each public method hands one event to the Adjust SDK.
 */
class AdjustManager {

    /** Launch le suivi event à Adjust pour l'event ADJUST_OPENING_APP_VALUE */
    fun adjustEventOpeningApp() {
        trackAdjustEvent(ADJUST_OPENING_APP_VALUE)
    }

    /** Launch le suivi event à Adjust pour l'event ADJUST_ORDER_VALUE */
    fun adjustEventOrder() {
        trackAdjustEvent(ADJUST_ORDER_VALUE)
    }

    /** Launch le suivi event à Adjust pour l'event ADJUST_ADD_TO_CART_VALUE */
    fun adjustEventAddToCart() {
        trackAdjustEvent(ADJUST_ADD_TO_CART_VALUE)
    }

    /** Launch le suivi event à Adjust pour l'event ADJUST_SIGN_UP_VALUE */
    fun adjustEventSignUp() {
        trackAdjustEvent(ADJUST_SIGN_UP_VALUE)
    }


    /** Suivi de l'event avec Adjust */
    private fun trackAdjustEvent(adjustEventValue: String) {
        // Instantiate the event object, with the event token.
        val event = AdjustEvent(adjustEventValue)
        // Track the event.
        Adjust.trackEvent(event)
    }

    /**
     * An event is identified only by its token string. Each token must match an event token set up
     * for the app in Adjust.
     */
    companion object {
        //event tokens to be used in Adjust module
        private const val ADJUST_OPENING_APP_VALUE = "<adjust-opening-app-token>"
        private const val ADJUST_ORDER_VALUE = "<adjust-order-token>"
        private const val ADJUST_ADD_TO_CART_VALUE = "<adjust-add-to-cart-token>"
        private const val ADJUST_SIGN_UP_VALUE = "<adjust-sign-up-token>"
    }
}
