package fr.mivaro.lapostemobile.suiviv2

import fr.mivaro.lapostemobile.newsuivi.ui.activities.BarCodeScannerActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.HomeSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviListActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass

/**
 * Tells the tracking module which app-specific subclasses to start for its home, barcode scanner
 * and list screens.
 */
class SuiviRouterSchemeImpl : ISuiviRouterSchemeClass {
    override fun getHomePageActivityClass(): Class<out HomeSuiviActivity> {
        return SuiviHomePageImplActivity::class.java
    }

    override fun getBarCodeActivityClass(): Class<out BarCodeScannerActivity> {
        return BarCodeScannerImplActivity::class.java
    }

    override fun getSuiviListActivityClass(): Class<out SuiviListActivity> {
        return SuiviListImplActivity::class.java
    }
}
