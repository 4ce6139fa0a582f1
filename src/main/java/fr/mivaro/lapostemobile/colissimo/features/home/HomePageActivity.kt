package fr.mivaro.lapostemobile.colissimo.features.home

import fr.mivaro.lapostemobile.colissimo.features.base.BaseActivity

/**
 * Home page of the Colissimo flow. The app's subclass says whether the user is logged in and
 * opens the cart.
 */
abstract class HomePageActivity : BaseActivity() {

    abstract fun isUserConnected(): Boolean

    abstract fun navigateToCart()
}
