/*
 * Runs the parcel-format help screen with no app chrome: it has no header and no footer, the
 * loader and error hooks do nothing, and only routing through RouterSchemeImpl is supplied.
 */
package fr.mivaro.lapostemobile.ui.colissimo

import android.view.View

import androidx.appcompat.widget.Toolbar

import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.features.step2.Step2HelpFormatSelectorActivity

class HelpColisFormatImplActivity : Step2HelpFormatSelectorActivity() {

    override fun getHeaderView(toolbar: Toolbar) {
       // doNothing
    }

    override fun getFooterView(): View? {
        return null
    }

    override fun showLoaderView() {
        // doNothing
    }

    override fun dismissLoaderView() {
       // doNothing
    }

    override fun showErrorView() {
       // doNothing
    }

    /**
     * This hook is left empty because this screen never shows an error view.
     */
    override fun dismissErrorView() {
    }

    override fun getRouterSchemeClass():IRouterSchemeClass {
        return RouterSchemeImpl()
    }
}
