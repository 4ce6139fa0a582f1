/*
 * Tells the tracking flow which concrete activity class to launch for each of its screens: home
 * page, bar-code scanner, filter and list. SuiviListImplActivity hands out a new instance from
 * getRouterShemeClass.
 */
package fr.mivaro.lapostemobile.suiviv2

import fr.mivaro.lapostemobile.features.suivi.activities.SuiviFilterImplActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.BarCodeScannerActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.HomeSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviFilterActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviListActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass

class SuiviRouterSchemeImpl : ISuiviRouterSchemeClass {
    override fun getHomePageActivityClass(): Class<out HomeSuiviActivity> {
        return SuiviHomePageImplActivity::class.java
    }

    /**
     * This is not an interface override, so callers reach it only through this concrete type.
     */
    fun getBarCodeActivityClass(): Class<out BarCodeScannerActivity> {
        return BarCodeScannerImplActivity::class.java
    }

    /** This older scheme has no filter screen of its own: the app's filter screen serves it. */
    override fun getSuiviFilterActivityClass(): Class<out SuiviFilterActivity> {
        return SuiviFilterImplActivity::class.java
    }

    override fun getSuiviListActivityClass(): Class<out SuiviListActivity> {
        return SuiviListImplActivity::class.java
    }
}
