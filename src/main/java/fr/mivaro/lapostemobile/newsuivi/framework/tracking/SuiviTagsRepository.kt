/*
 * Sends analytics screen views and gesture clicks for the shipment-tracking screens through the
 * ATInternet tracker. A lazily created singleton configures the shared tracker once in init. Each
 * public method picks a label path, a level number and, for clicks, a gesture action, then hands
 * off to trackScreen or trackClick. Both helpers first attach the visitor identifier when email is
 * non-empty.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.tracking

import android.text.TextUtils

import com.atinternet.tracker.ATInternet
import com.atinternet.tracker.Gesture
import com.atinternet.tracker.Tracker

class SuiviTagsRepository : ISuiviTagsRepository {

    companion object {
        /**
         * tracker is assigned only in init, and only getInstance calls init. An instance built
         * with the public constructor before getInstance has run would therefore fail on its first
         * tracking call with an uninitialized lateinit.
         */
        private var suiviTagsRepository: SuiviTagsRepository? = null
        private lateinit var tracker: Tracker
        /**
         * Creates and configures the instance only on the first call. Later calls return it
         * without configuring the tracker again.
         */
        fun getInstance(): SuiviTagsRepository {

            if (suiviTagsRepository == null) {
                val repository = SuiviTagsRepository()
                repository.init()
                suiviTagsRepository = repository
            }
            return suiviTagsRepository!!
        }
    }

    private val tagSubDomain = "logc279"
    private var email = ""

    /**
     * Configures the default tracker once: required offline mode, the default listener, the site
     * ID, tagSubDomain as the log, the Android ID as visitor identifier, and crash detection.
     */
    private fun init() {
        tracker = ATInternet.getInstance().defaultTracker
        tracker.setOfflineMode(Tracker.OfflineMode.required, null, true)
        tracker.setDefaultListener()
        tracker.setSiteId("000000".toInt(), null, true)
        tracker.setLog(tagSubDomain, null, true)
        tracker.setIdentifierType(Tracker.IdentifierType.androidId, null, true)
        tracker.setCrashDetectionEnabled(true, null)
    }

    /**
     * Sends one screen view, with the tag built by TagUtils.buildTag from the page names and
     * levelNumber set as level 2.
     */
    private fun trackScreen(levelNumber: Int, vararg pageNames: String) {
        // Track clientId
        setClientId()

        tracker.Screens().add(TagUtils.buildTag(*pageNames)).setLevel2(levelNumber)
            .sendView()
    }

    /**
     * Sends one gesture per call, with the send method chosen by clickType. Touch, Exit, Navigate
     * and Download each have their own method and return early. A null clickType, or any other
     * action, falls through to a touch, so trackClickListGoToFilterScreen, which passes null, is
     * sent as a touch.
     */
    private fun trackClick(levelNumber: Int, clickType: Gesture.Action?, vararg clickLabels: String) {
        // Track clientId
        setClientId()

        // Check click action type
        if (clickType != null) {
            when (clickType) {
                Gesture.Action.Touch -> {
                    tracker.Gestures().add(TagUtils.buildTag(*clickLabels))
                        .setLevel2(levelNumber).sendTouch()
                    return
                }
                Gesture.Action.Exit -> {
                    tracker.Gestures().add(TagUtils.buildTag(*clickLabels))
                        .setLevel2(levelNumber).sendExit()
                    return
                }
                Gesture.Action.Navigate -> {
                    tracker.Gestures().add(TagUtils.buildTag(*clickLabels))
                        .setLevel2(levelNumber).sendNavigation()
                    return
                }
                Gesture.Action.Download -> {
                    tracker.Gestures().add(TagUtils.buildTag(*clickLabels))
                        .setLevel2(levelNumber).sendDownload()
                    return
                }
                else -> {
                }
            }
        }

        // Send a touch click by default if the click action type does
        // not match with the previous cases
        tracker.Gestures().add(TagUtils.buildTag(*clickLabels)).setLevel2(levelNumber)
            .sendTouch()
    }

    /**
     * Runs before every hit. While email is empty, hits go out without an identified visitor.
     */
    private fun setClientId() {
        // Track clientId
        if (!TextUtils.isEmpty(email)) {
            tracker.IdentifiedVisitor().set(email)
        }
    }

    // region Screen tagging

    fun trackScreenShipmentHome() = trackScreen(
        levelNumber = 4, pageNames = *arrayOf("accueil")
    )

    fun trackScreenShipmentListDashboard() = trackScreen(
        levelNumber = 8, pageNames = *arrayOf("votre_espace", "vos_suivis", "tableau_de_bord")
    )

    //endregion

    // region Click dashboard or connected user flows

    fun trackClickDashboardNewSuiviScan() = trackScreen(
        levelNumber = 8, pageNames = *arrayOf("vos_suivis", "nouveau_suivi", "scanner")
    )

    /**
     * This method and the scan method above it both send screen views through trackScreen, not
     * gestures.
     */
    fun trackClickDashboardNewSuiviValidate() = trackScreen(
        levelNumber = 8, pageNames = *arrayOf("vos_suivis", "nouveau_suivi", "valider")
    )

    fun trackClickListGoToFilterScreen() = trackClick(
        levelNumber = 8,
        clickType = null,
        clickLabels = *arrayOf("vos_suivis", "listing_suivi", "filtrer")
    )

    fun trackClickDeleteShipment() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("vos_suivis", "listing_suivi", "supprimer")
    )

    /**
     * Picks the last label from the removal point type: LP, BP or CDI give infos_bp, any other
     * non-null type gives infos_retrait, and null also gives infos_bp. Example: an unlisted type
     * with originScreen "detail_suivi" sends ["vos_suivis", "detail_suivi", "infos_retrait"] as a
     * navigation at level 8.
     */
    fun trackClickMoreInfo(removalPointType: String?, originScreen: String) {
        when {
            removalPointType != null && (removalPointType == "LP" ||
                    removalPointType == "BP" ||
                    removalPointType == "CDI") -> {

                trackClick(
                    levelNumber = 8,
                    clickType = Gesture.Action.Navigate,
                    clickLabels = *arrayOf("vos_suivis", originScreen, "infos_bp")
                )
            }
            removalPointType != null -> {
                trackClick(
                    levelNumber = 8,
                    clickType = Gesture.Action.Navigate,
                    clickLabels = *arrayOf("vos_suivis", originScreen, "infos_retrait")
                )
            }
            else -> {
                trackClick(
                    levelNumber = 8,
                    clickType = Gesture.Action.Navigate,
                    clickLabels = *arrayOf("vos_suivis", originScreen, "infos_bp")
                )
            }
        }
    }

    /**
     * Makes the same three-way choice as trackClickMoreInfo, but with fixed resultats_suivi and
     * timeline_suivi labels and level 4 in place of a caller-supplied screen and level 8.
     */
    fun trackNotComingFromAccountClickMoreInfo(removalPointType: String?) {
        when {
            removalPointType != null && (removalPointType == "LP" ||
                    removalPointType == "CDI" ||
                    removalPointType == "BP") -> {
                trackClick(
                    levelNumber = 4,
                    clickType = Gesture.Action.Navigate,
                    clickLabels = *arrayOf(
                        "resultats_suivi",
                        "timeline_suivi",
                        "infos_bp"
                    )
                )

            }
            removalPointType != null -> {
                trackClick(
                    levelNumber = 4,
                    clickType = Gesture.Action.Navigate,
                    clickLabels = *arrayOf(
                        "resultats_suivi",
                        "timeline_suivi",
                        "infos_retrait"
                    )
                )
            }
            else -> {
                trackClick(
                    levelNumber = 4,
                    clickType = Gesture.Action.Navigate,
                    clickLabels = *arrayOf(
                        "resultats_suivi",
                        "timeline_suivi",
                        "infos_bp"
                    )
                )
            }
        }
    }

    /**
     * Every resultats_suivi click in this class uses level 4, and every vos_suivis one uses level
     * 8.
     */
    fun trackClickSaveShipment() = trackClick(
        levelNumber = 4,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("resultats_suivi", "timeline_suivi", "enregistrer_suivi")
    )

    fun trackClickDashboardGoToRedelivery() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("vos_suivis", "listing_suivi", "relivraison")
    )

    fun trackClickTimelineGoToRedeliveryConnected() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("vos_suivis", "detail_suivi", "relivraison")
    )

    fun trackClickTimelineGoToRedeliveryNotConnected() = trackClick(
        levelNumber = 4,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("resultats_suivi", "timeline_suivi", "relivraison")
    )

    fun trackClickYourShipmentsDetailGoToHelp() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Navigate,
        clickLabels = *arrayOf("vos_suivis", "detail_suivi", "aide")
    )

    fun trackClickResultsTimelineGoToHelp() = trackClick(
        levelNumber = 4,
        clickType = Gesture.Action.Navigate,
        clickLabels = *arrayOf("resultats_suivi", "timeline_suivi", "aide")
    )

    //endregion

    // region New shipment other flows tagging

    fun trackClickNewSuiviValidate() = trackClick(
        levelNumber = 4,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("resultats_suivi", "nouveau_suivi", "valider")
    )

    fun trackClickNewSuiviScan() = trackClick(
        levelNumber = 4,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("resultats_suivi", "nouveau_suivi", "scanner")
    )

    /**
     * The three interface overrides each send a touch at level 8 with four labels, the last one
     * naming the alert action.
     */
    override fun trackClickNotificationActivation() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("vos_suivis", "detail_suivi", "alerte", "activation")
    )

    override fun trackClickNotification() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("vos_suivis", "detail_suivi", "alerte", "notification")
    )

    override fun trackClickNotificationValidateMailOther() = trackClick(
        levelNumber = 8,
        clickType = Gesture.Action.Touch,
        clickLabels = *arrayOf("vos_suivis", "detail_suivi", "alerte", "valider_autre_email")
    )
}
