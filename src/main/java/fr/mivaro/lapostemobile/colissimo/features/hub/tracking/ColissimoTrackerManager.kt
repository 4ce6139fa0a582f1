/*
 * Forwards hub-screen analytics to the ATInternetTagsColis object: one screen view and two clicks,
 * all under the same page name.
 */
package fr.mivaro.lapostemobile.colissimo.features.hub.tracking

import android.content.Context

import fr.mivaro.lapostemobile.colissimo.tags.ATInternetTagsColis

/**
 * Sends the AT Internet tags of the Colissimo hub screen.
 */
class ColissimoTrackerManager : ColissimoTrackEvent {
    /**
     * Set only by initTagsManager, and reading it earlier throws; the tracking methods never read
     * it.
     */
    lateinit var context: Context

    fun initTagsManager(context: Context) {
        this.context = context
        ATInternetTagsColis.initAtInternet(context)
    }

    companion object {
        /**
         * The getter returns the shared singleton, so every instance sends through one object.
         */
        val aTInternet: ATInternetTagsColis
            get() = ATInternetTagsColis
    }

    override fun trackPageHubColissimo() {
        aTInternet.trackScreen(150, "page_hub_colissimo")
    }

    override fun trackClickToConnect() {
        aTInternet.trackClick(150, "page_hub_colissimo","connexion_compte")
    }

    override fun trackClickToPrintYourColissimoSticker() {
        aTInternet.trackClick(150, "page_hub_colissimo","acces_colissimo_en_ligne")
    }
}
