/*
 * Tells the shipment-tracking screens which concrete activity classes to launch for the home,
 * filter and list screens. Each getter returns this app's subclass of the matching base activity.
 */
package fr.mivaro.lapostemobile.features.suivi

import fr.mivaro.lapostemobile.features.suivi.activities.SuiviFilterImplActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviHomePageImplActivity
import fr.mivaro.lapostemobile.features.suivi.activities.SuiviListImplActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.HomeSuiviActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviFilterActivity
import fr.mivaro.lapostemobile.newsuivi.ui.activities.SuiviListActivity
import fr.mivaro.lapostemobile.newsuivi.ui.base.ISuiviRouterSchemeClass

class SuiviRouterSchemeImpl : ISuiviRouterSchemeClass {
    override fun getHomePageActivityClass(): Class<out HomeSuiviActivity> {
        return SuiviHomePageImplActivity::class.java
    }

    override fun getSuiviFilterActivityClass(): Class<out SuiviFilterActivity> {
        return SuiviFilterImplActivity::class.java
    }

    /**
     * The signature asks for Class<SuiviListActivity> exactly, with no out-projection, so the
     * subclass's Class object has to be cast and the unchecked warning is suppressed.
     */
    @Suppress("UNCHECKED_CAST")
    override fun getSuiviListActivityClass(): Class<SuiviListActivity> {
        return SuiviListImplActivity::class.java as Class<SuiviListActivity>
    }
}
