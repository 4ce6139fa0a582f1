/*
 * Reports the tracking home and scan screens as screen views through ATInternetTagsColis, both at
 * SUIVI_LEVEL; initSuiviTrackerManager keeps the context and initialises that same shared object.
 */
package fr.mivaro.lapostemobile.suivi.tracking

import android.content.Context

import fr.mivaro.lapostemobile.bridge.ATTrackingInternet
import fr.mivaro.lapostemobile.colissimo.tags.ATInternetTagsColis

class SuiviTrackerManager: SuiviTrackEvent {

    private var att : ATTrackingInternet? = null

    /**
     * Reading it before initSuiviTrackerManager runs throws UninitializedPropertyAccessException.
     */
    lateinit var context: Context

    fun initSuiviTrackerManager(context: Context) {

        this.context = context
        ATInternetTagsColis.initAtInternet(context)
    }

    companion object {
        fun getATInternet() = ATInternetTagsColis
    }
    override fun trackPageAccueil() {
        getATInternet().trackScreen(SuiviTrackEvent.SUIVI_LEVEL, SuiviTrackEvent.PAGE_ACCUEIL)
    }

    override fun trackPageFlash() {
        getATInternet().trackScreen(SuiviTrackEvent.SUIVI_LEVEL, SuiviTrackEvent.SUIVI_ENVOI_FLASH)
    }


}
