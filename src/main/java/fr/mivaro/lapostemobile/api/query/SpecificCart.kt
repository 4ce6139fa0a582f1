package fr.mivaro.lapostemobile.api.query

class SpecificCart : SpecificUser() {
    var cartId: String? = null
    //  Cart code for logged in user, “current” for last modified cart.

    enum class CartId(val value: String) {
        /**
         * Wire value for the last modified cart, for use as cartId.
         */
        CURRENT("current")
    }
}
