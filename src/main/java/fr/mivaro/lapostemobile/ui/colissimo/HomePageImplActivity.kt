/*
 * Home screen of the parcel flow. It gets the login state from LPAccountManager and opens the cart
 * through a Navigator. Header and loader are handled by a ColissimoViewsManager, and errors only
 * hide the loader.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.view.View

import androidx.appcompat.widget.Toolbar

import com.ad4screen.sdk.Tag

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.home.HomePageActivity
import fr.mivaro.lapostemobile.globals.LPAccountManager
import fr.mivaro.mcommercelib.navigator.Navigator

/**
 * The activity is labelled for the ad4screen SDK under this name.
 */
@Tag(name = "A4SColissimo")
class HomePageImplActivity : HomePageActivity() {

    private val viewsManager = ColissimoViewsManager()

    override fun isUserConnected(): Boolean {
        // The !! throws a NullPointerException if the account manager singleton is not available.
        return LPAccountManager.getInstance()!!.isUserConnected(this)
    }

    override fun navigateToCart() {
        // A new Navigator is built on each call from this activity's fragment manager.
        val navigator = Navigator(supportFragmentManager, this)
        navigator.navigateToCartDetails()
    }

    override fun getHeaderView(toolbar: Toolbar) {
        viewsManager.initHeaderView(this, toolbar)
    }

    override fun getFooterView(): View? {
        // The footer is a new empty View instead of the manager's footer, so this screen gets a
        // blank footer rather than a null one.
        return View(this)
    }

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun dismissLoaderView() {
      viewsManager.dismissLoaderView()
    }

    override fun showErrorView() {
        dismissLoaderView()
    }

    override fun dismissErrorView() {
        dismissLoaderView()
    }

    override fun getRouterSchemeClass():IRouterSchemeClass {
        return RouterSchemeImpl()
    }
}
