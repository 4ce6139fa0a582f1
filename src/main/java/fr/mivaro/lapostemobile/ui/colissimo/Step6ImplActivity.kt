/*
 * Fills in the Colissimo step 6 screen on top of Step6Activity. Header, footer and loader come
 * from a ColissimoViewsManager owned by this activity, and each routing request gets a new
 * RouterSchemeImpl.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.step6.Step6Activity

class Step6ImplActivity : Step6Activity(){

    private val viewsManager=ColissimoViewsManager()

    override fun getHeaderView(toolbar: Toolbar) {
        viewsManager.initHeaderView(this,toolbar)
    }

    override fun getFooterView(): View {
        return viewsManager.getFooterView(this)
    }

    override fun showLoaderView() {
        viewsManager.showLoaderView(supportFragmentManager)
    }

    override fun dismissLoaderView() {
        viewsManager.dismissLoaderView()
    }

    /**
     * Errors get no view of their own; showing or hiding one only closes the loader.
     */
    override fun showErrorView() {
        dismissLoaderView()
    }

    override fun dismissErrorView() {
        dismissLoaderView()
    }

    override fun getRouterSchemeClass(): IRouterSchemeClass {
        return RouterSchemeImpl()
    }
}
