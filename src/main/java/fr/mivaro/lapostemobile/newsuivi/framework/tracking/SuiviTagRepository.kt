/*
 * Sends analytics events for the shipment tracking screens through one ATInternetManager held in a
 * mutable field of this singleton. Every method reads that field when it is called and throws
 * IllegalArgumentException while it is null, so it must be assigned before any tracking call. Each
 * method then passes a fixed integer (4 or 8) and an ordered array of labels to trackScreen or
 * trackClick. Every trackClick call except the filter one also passes "click.action" or
 * "click.navigation". Labels are constants except in the two more-info methods, which pick their
 * last label from a removal point type, and one of them also takes a caller-supplied screen label.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.tracking

object SuiviTagRepository {

    /**
     * Starts as null and is assigned from outside this object. Every method reads it at call time,
     * so reassigning it redirects all later events, and setting it back to null makes each later
     * call throw.
     */
    var atInternetTracker: ATInternetManager? = null

    // Screens

    fun trackScreenShipmentHome() {
        // The elvis throw turns a missing tracker into an exception instead of a silently dropped
        // event, and the same guard opens every method below. This screen sends a single label,
        // while the other screens send two or three.
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            4, arrayOf(
                "accueil",
            )
        )
    }

    /**
     * The four result screens differ only in their labels: the second is "resultats" or
     * "resultats_scan", and the last is "groupe" or "tiers".
     */
    fun trackScreenSuiviResultGroupe() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            4, arrayOf(
                "resultats_suivi",
                "resultats",
                "groupe"
            )
        )
    }

    fun trackScreenSuiviResultTier() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            4, arrayOf(
                "resultats_suivi",
                "resultats",
                "tiers",
            )
        )
    }

    fun trackScreenSuiviScanResultGroupe() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            4, arrayOf(
                "resultats_suivi",
                "resultats_scan",
                "groupe"
            )
        )
    }

    fun trackScreenSuiviScanResultTier() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            4, arrayOf(
                "resultats_suivi",
                "resultats_scan",
                "tiers"
            )
        )
    }

    /**
     * Shares the "resultats_suivi" first label with the result screens but sends only two labels.
     */
    fun trackScreenSuiviScanner() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            4, arrayOf(
                "resultats_suivi",
                "formulaire_suivi_scan"
            )
        )
    }

    /**
     * Methods passing 8 all begin their labels with "votre_espace" or "vos_suivis", and those
     * passing 4 begin with "accueil" or "resultats_suivi".
     */
    fun trackScreenShipmentListDashboard() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            8, arrayOf(
                "votre_espace",
                "vos_suivis",
                "tableau_de_bord"
            )
        )
    }

    /**
     * Reports through trackScreen rather than trackClick, so no category string is sent. Its last
     * two labels match trackClickNewSuiviScan, which sends 4 and "resultats_suivi" instead.
     */
    fun trackClickDashboardNewSuiviScan() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            8, arrayOf(
                "vos_suivis",
                "nouveau_suivi",
                "scanner"
            )
        )
    }

    /**
     * Same pairing as above: the last two labels match trackClickNewSuiviValidate.
     */
    fun trackClickDashboardNewSuiviValidate() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackScreen(
            8, arrayOf(
                "vos_suivis",
                "nouveau_suivi",
                "valider"
            )
        )
    }

    /**
     * The only trackClick call in this object that passes no third string.
     */
    fun trackClickListGoToFilterScreen() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "listing_suivi",
                "filtrer"
            )
        )
    }

    /**
     * Tagged "click.action", like the save, redelivery, new-tracking and alert clicks; only the
     * help and more-info clicks use "click.navigation".
     */
    fun trackClickDeleteShipment() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "listing_suivi",
                "supprimer"
            ),
            "click.action"
        )
    }

    /**
     * originScreen is inserted unchanged as the middle label, so the caller decides which screen
     * the click is attributed to; it is not checked for emptiness.
     */
    fun trackClickMoreInfo(removalPointType: String?, originScreen: String) {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        // Exact, case-sensitive match on the type. "BP", "LP", "CDI" and null give "infos_bp"; any
        // other value, such as "bp" or an empty string, gives "infos_retrait". For example, "LP"
        // with originScreen "detail_suivi" sends vos_suivis, detail_suivi, infos_bp.
        when (removalPointType) {
            "BP", "LP", "CDI" -> tracker.trackClick(
                8, arrayOf(
                    "vos_suivis",
                    originScreen,
                    "infos_bp"
                ),
                "click.navigation"
            )
            // Null needs its own branch because the subject is nullable, and it sends exactly the
            // same event as the BP/LP/CDI branch.
            null -> tracker.trackClick(
                8, arrayOf(
                    "vos_suivis",
                    originScreen,
                    "infos_bp"
                ),
                "click.navigation"
            )
            else -> tracker.trackClick(
                8, arrayOf(
                    "vos_suivis",
                    originScreen,
                    "infos_retrait"
                ),
                "click.navigation"
            )
        }
    }

    /**
     * Uses the same type-to-label mapping as trackClickMoreInfo, but passes 4 and the fixed prefix
     * "resultats_suivi", "timeline_suivi" instead of a caller-chosen screen.
     */
    fun trackNotComingFromAccountClickMoreInfo(removalPointType: String?) {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        when (removalPointType) {
            "BP", "LP", "CDI" -> tracker.trackClick(
                4, arrayOf(
                    "resultats_suivi",
                    "timeline_suivi",
                    "infos_bp"
                ),
                "click.navigation"
            )
            null -> tracker.trackClick(
                4, arrayOf(
                    "resultats_suivi",
                    "timeline_suivi",
                    "infos_bp"
                ),
                "click.navigation"
            )
            else -> tracker.trackClick(
                4, arrayOf(
                    "resultats_suivi",
                    "timeline_suivi",
                    "infos_retrait"
                ),
                "click.navigation"
            )
        }
    }

    /**
     * Shares the "resultats_suivi", "timeline_suivi" prefix with the timeline help and redelivery
     * clicks.
     */
    fun trackClickSaveShipment() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            4, arrayOf(
                "resultats_suivi",
                "timeline_suivi",
                "enregistrer_suivi"
            ),
            "click.action"
        )
    }

    /**
     * The three redelivery clicks all end with "relivraison" and differ only in the rest: the list
     * and the detail pass 8, and the results timeline below passes 4.
     */
    fun trackClickDashboardGoToRedelivery() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "listing_suivi",
                "relivraison"
            ),
            "click.action"
        )
    }

    fun trackClickTimelineGoToRedeliveryConnected() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "detail_suivi",
                "relivraison"
            ),
            "click.action"
        )
    }

    fun trackClickTimelineGoToRedeliveryNotConnected() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            4, arrayOf(
                "resultats_suivi",
                "timeline_suivi",
                "relivraison"
            ),
            "click.action"
        )
    }

    /**
     * The two help clicks send the same last label, "aide", but this one passes 8 and the account
     * detail prefix.
     */
    fun trackClickYourShipmentsDetailGoToHelp() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "detail_suivi",
                "aide"
            ),
            "click.navigation"
        )
    }

    fun trackClickResultsTimelineGoToHelp() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            4, arrayOf(
                "resultats_suivi",
                "timeline_suivi",
                "aide"
            ),
            "click.navigation"
        )
    }

    /**
     * The new-tracking clicks pair with the dashboard methods above, which send the same last two
     * labels through trackScreen with 8.
     */
    fun trackClickNewSuiviValidate() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            4, arrayOf(
                "resultats_suivi",
                "nouveau_suivi",
                "valider"
            ),
            "click.action"
        )
    }

    fun trackClickNewSuiviScan() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            4, arrayOf(
                "resultats_suivi",
                "nouveau_suivi",
                "scanner"
            ),
            "click.action"
        )
    }

    /**
     * The alert methods are the only ones with four labels: "vos_suivis", "detail_suivi",
     * "alerte", then the specific action.
     */
    fun trackClickNotificationActivation() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "detail_suivi",
                "alerte",
                "activation"
            ),
            "click.action"
        )
    }

    fun trackClickNotification() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "detail_suivi",
                "alerte",
                "notification"
            ),
            "click.action"
        )
    }

    /**
     * Last of the three alert clicks; only its fourth label differs.
     */
    fun trackClickNotificationValidateMailOther() {
        val tracker = atInternetTracker ?: throw IllegalArgumentException("At Internet tracker was not initialized")
        tracker.trackClick(
            8, arrayOf(
                "vos_suivis",
                "detail_suivi",
                "alerte",
                "valider_autre_email"
            ),
            "click.action"
        )
    }
}
