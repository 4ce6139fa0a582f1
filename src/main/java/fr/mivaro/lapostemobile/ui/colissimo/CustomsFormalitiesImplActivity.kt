/*
 * Lets the customs-formalities step of the parcel flow run in this app. Header, footer and loader
 * calls from the base activity all go to one ColissimoViewsManager, and an error only hides the
 * loader. RouterSchemeImpl supplies the activity classes for other screens, and the customs help
 * address is fixed in code.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.step3.customsformalities.Step3CustomsFormalitiesActivity

class CustomsFormalitiesImplActivity : Step3CustomsFormalitiesActivity() {

    /**
     * Each activity instance has its own manager, so the loader that showLoaderView opens is the
     * one the argument-less dismissLoaderView closes.
     */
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
     * No error view is drawn; any loader on screen is removed.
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

    override fun getUrlFormalitesDouanieres(): String {
        return "https://www.postal.example/courriers-colis/conseils-pratiques/comment-gerer-les-formalites-douanieres"
    }
}
