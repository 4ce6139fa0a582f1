/*
 * Sends home page and header events to the AT Internet tracker through ATInternetTagsColis. The
 * init block initialises that tracker with the given context when the manager is built, before any
 * track method can run. Each method is a single screen or click call with fixed labels taken from
 * HomePageAndHeaderTrackEvent.
 */
package fr.mivaro.lapostemobile.bridge

import android.content.Context

import fr.mivaro.lapostemobile.colissimo.tags.ATInternetTagsColis
import fr.mivaro.lapostemobile.suivi.tracking.HomePageAndHeaderTrackEvent

/**
 * Home Page tracker manager
 *
 */
class HomePageAndHeaderTrackerManager(context : Context) : HomePageAndHeaderTrackEvent {
    override fun trackPageHome() {
        ATInternetTagsColis.trackScreen(100, "home_page")
    }

    override fun trackClickHomeCnx() {
        ATInternetTagsColis.trackClick(100, "home_page", HomePageAndHeaderTrackEvent.CNX_COMPTE)
    }

    override fun trackClickHomeNavColissimo() {
        ATInternetTagsColis.trackClick(100, "home_page", HomePageAndHeaderTrackEvent.HOME_TO_COLISSIMO)
    }

    override fun trackClickHomeNavHubColissimo() {
        ATInternetTagsColis.trackClick(100, "home_page", HomePageAndHeaderTrackEvent.HOME_TO_HUB_COLISSIMO)
    }

    /**
     * Unlike the "home_page" calls above, these clicks pass no page name. The header
     * account-access click adds a second label.
     */
    override fun trackClickHomeNavOnlineHelp() {
        ATInternetTagsColis.trackClick(2, HomePageAndHeaderTrackEvent.AIDE_EN_LIGNE)
    }

    override fun trackClickHomeNavFindPO() {
        ATInternetTagsColis.trackClick(2, HomePageAndHeaderTrackEvent.TROUVER_BUREAU_POSTE)
    }

    override fun trackClickHomeNavOtherApps() {
        ATInternetTagsColis.trackClick(2, HomePageAndHeaderTrackEvent.AUTRES_APPLICATIONS)
    }

    override fun trackClickHeaderNavAccesCompte() {
        ATInternetTagsColis.trackClick(2, HomePageAndHeaderTrackEvent.HEADERTAG, HomePageAndHeaderTrackEvent.ACCES_COMPTE)
    }

    init {
        ATInternetTagsColis.initAtInternet(context)
    }
}
