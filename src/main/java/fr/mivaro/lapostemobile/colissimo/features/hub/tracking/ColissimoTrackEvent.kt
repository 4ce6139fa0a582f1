/*
 * Analytics events of the Colissimo hub: one page view, two clicks.
 */
package fr.mivaro.lapostemobile.colissimo.features.hub.tracking

interface ColissimoTrackEvent {
    fun trackPageHubColissimo()
    fun trackClickToConnect()
    fun trackClickToPrintYourColissimoSticker()
}
