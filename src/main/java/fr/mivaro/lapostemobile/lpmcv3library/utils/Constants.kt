/*
 * Holds shared preference keys, extra names and request codes for the library as companion
 * members, so callers read them as Constants.NAME.
 */
package fr.mivaro.lapostemobile.lpmcv3library.utils

class Constants {
    companion object {
        /**
         * Shared Preferences Name
         */
        const val SHARED_PREFERENCES_NAME = "AuthStatePreference"
        /**
         * State
         */
        const val AUTH_STATE = "AUTH_STATE"

        /**
         * Key Errors
         */
        const val TIMEOUT = "Timeout"
        const val USER = "USER"

        /**
         * is Cart Merged
         */
        var RETURN_WHEN_LOGGED_IN: String? = "return_when_logged_in"
        /**
         * From here on the entries are var rather than const, so any code can reassign them at
         * runtime and every reader sees the new value; RETURN_WHEN_LOGGED_IN above is also
         * nullable.
         */
        var CONNECTION_ACTION_EXTRA = "connection_action_extra"

        var GO_SIGN_IN_ACTION_CODE = 2000
        var GO_SIGN_UP_ACTION_CODE = 2001

        var STATUS_POPIN_MERGE_CART = "status_popin_merge_cart"
        var ERROR_CART_HELPER = "error_cart_helper"
        var ON_CART_MERGED = "on_cart_merged"
        var POPIN_MERGE_CART_SERIALIZED = "popin_merge_cart_serialized"
        var POPIN_MERGE_ERROR_SERIALIZED = "popin_merge_error_serialized"
        var STATUS_GETTING_REMOTE_PRODUCTS = "status_getting_distant_products"
        var DISCONNECT_USER = "disconnect_user"

        /**
         *  Activation Mailbox
         */
        val ACTIVE = "active"
        val ACCOUNT_COCLICO = "account_coclcio"
        val ACCOUNT_CERTIFIED = "account_certified"

        /**
         * RC codes
         */
        const val RC_AUTH = 5
        /**
         * Keep these three codes distinct from one another, so that a result can be matched to the
         * request that produced it.
         */
        const val RC_AUTH_NEW_SCOPE = 6
        const val RC_END_SESSION = 20
    }
}
