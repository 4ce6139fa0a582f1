package fr.mivaro.lapostemobile.api.data.user

/**
 * The signed-in user as the shop and order services need it: the token for the Authorization
 * header, the user id and cart id of the commerce paths, the account (CCU) id and e-mail.
 *
 * Set at application start from the sign-in session ([init]), refreshed by LPAccountManager when
 * the user signs in (the session itself is persisted there), cleared on sign-out ([reset]).
 * Signed out, the commerce paths use the anonymous user and the current cart.
 */
object UserInformation {

    const val ANONYMOUS_USER = "anonymous"
    const val CURRENT_CART = "current"

    @JvmStatic
    var token: String = ""

    /** Same value as [token], under the name the account manager uses. */
    @JvmStatic
    var accessToken: String
        get() = token
        set(value) {
            token = value
        }

    @JvmStatic
    var userId: String = ANONYMOUS_USER

    @JvmStatic
    var cartId: String = CURRENT_CART

    @JvmStatic
    var ccuId: String = ""

    @JvmStatic
    var userEmail: String = ""

    val isSignedIn: Boolean get() = token.isNotEmpty()

    @JvmStatic
    fun init(userId: String?, token: String?) {
        this.userId = userId?.takeIf { it.isNotEmpty() } ?: ANONYMOUS_USER
        // The sign-in user id is also the account id the account services take.
        this.ccuId = userId.orEmpty()
        this.token = token.orEmpty()
    }

    @JvmStatic
    fun reset() {
        token = ""
        userId = ANONYMOUS_USER
        cartId = CURRENT_CART
        ccuId = ""
        userEmail = ""
    }
}
