/*
 * First step of the parcel shipping flow. Header, footer and loader go to a ColissimoViewsManager
 * owned by this activity, errors only hide the loader, and RouterSchemeImpl supplies the activity
 * classes for other screens.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.step1.Step1Activity

class Step1ImplActivity : Step1Activity() {

    private val viewsManager = ColissimoViewsManager()

    override fun getHeaderView(toolbar: Toolbar) {
        viewsManager.initHeaderView(this, toolbar)
    }

    override fun getFooterView(): View? {
        return viewsManager.getFooterView(this)
    }

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun dismissLoaderView() {
        viewsManager.dismissLoaderView()
    }

    /**
     * Both error hooks just call dismissLoaderView, so an error stops any loading indicator and
     * displays nothing else.
     */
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
