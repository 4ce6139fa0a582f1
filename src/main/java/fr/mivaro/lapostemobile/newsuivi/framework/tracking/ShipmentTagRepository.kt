package fr.mivaro.lapostemobile.newsuivi.framework.tracking

import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.CLIC_CARD
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.DELETE
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.DELETE_SHIPMENT_SELECTION
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.DELETE_SHIPMENT_SWIPE
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.EMPTY_HISTORIC
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.FAQ
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.LEVEL111
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.LEVEL4
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.LEVEL7
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.LOCATE_RELAY_POINT
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.MY_SHIPMENTS
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.NAME_SHIPMENT
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.NEW_SHIPMENT
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.REPROGRAM_DELIVERY
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.RESULTS_LAPOSTE
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.RESULTS_MULTI
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.RESULTS_SHIPMENTS_LAPOSTE
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.RESULTS_SHIPMENTS_MULTI
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.RESULTS_SUVI
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.SAVE_SHIPMENT
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.SENDING_SHIPMENT
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.SHIPPING_LAPOSTE
import fr.mivaro.lapostemobile.newsuivi.framework.tracking.ATConstantsTags.Companion.SHIPPING_MULTI

/** Contient des fonctions qui appellent l'ATInternet afin de faciliter l'envoi de balise.
 * */
object ShipmentTagRepository {

    /**
     * This must be set before any track function runs, because each one calls requireNotNull and
     * throws IllegalArgumentException while it is null. Being set does not mean events go out:
     * ATInternetManager still checks its own isActive flag.
     */
    private var atInternetTracker: ATInternetManager? = null

    fun setAtInternetTracker(tracker: ATInternetManager?) {
        atInternetTracker = tracker
    }

    //Tags pour les parcours de suivis

    /**Appel de la balise correspondant au résultat de recherche d'un suivi.
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackScreenShipmentHome(isMulti: Boolean) {
        // requireNotNull cannot smart-cast a mutable property, so the call below still needs ?.
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // At level 4, a Multi shipment sends ["resultats_suivi", "envoi_tiers"]; any other
        // shipment sends ["resultats_suivi", "envoi_groupe"].
        atInternetTracker?.trackScreen(
            LEVEL4, arrayOf(
                RESULTS_SUVI,
                sendGoodShipping(isMulti, SHIPPING_MULTI, SHIPPING_LAPOSTE)
            )
        )
    }

    /**Appel de la balise correspondant a l'enregistrement d'un suivi
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackClickSaveShipment(isMulti: Boolean) {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // Save and rename use the resultats_suivi_ variants, with the provider segment first and
        // the action second. For a Laposte shipment this gives ["resultats_suivi_groupe",
        // "enregistrer_suivi"] as click.navigation.
        atInternetTracker?.trackClick(
            LEVEL4, arrayOf(
                sendGoodShipping(isMulti, RESULTS_SHIPMENTS_MULTI, RESULTS_SHIPMENTS_LAPOSTE),
                SAVE_SHIPMENT
            ),
            "click.navigation"
        )
    }

    /**Appel de la balise correspondant a la nomination d'un suivi
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackClickNameShipment(isMulti: Boolean) {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        atInternetTracker?.trackClick(
            LEVEL4, arrayOf(
                sendGoodShipping(isMulti, RESULTS_SHIPMENTS_MULTI, RESULTS_SHIPMENTS_LAPOSTE),
                NAME_SHIPMENT
            ),
            "click.navigation"
        )
    }

    /**Appel de la balise correspondant au bouton reprogrammer la livraison
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackClickReprogramDeliveryShipment(isMulti: Boolean) {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // The action buttons on a result use resultats_tiers or resultats_groupe, not the
        // resultats_suivi_ variants that save and rename use.
        atInternetTracker?.trackClick(
            LEVEL4, arrayOf(
                sendGoodShipping(isMulti, RESULTS_MULTI, RESULTS_LAPOSTE),
                REPROGRAM_DELIVERY
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant au bouton Localiser mon point relais
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackClickLocateRelayPointShipment(isMulti: Boolean) {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        atInternetTracker?.trackClick(
            LEVEL4, arrayOf(
                sendGoodShipping(isMulti, RESULTS_MULTI, RESULTS_LAPOSTE),
                LOCATE_RELAY_POINT
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant au bouton supprimer le résultat du suivi
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackClickDeleteShipment(isMulti: Boolean) {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        atInternetTracker?.trackClick(
            LEVEL4, arrayOf(
                sendGoodShipping(isMulti, RESULTS_MULTI, RESULTS_LAPOSTE),
                DELETE
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant au bouton FAQ d'un suivi
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    fun trackClickFaqShipment(isMulti: Boolean) {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // FAQ is sent as click.navigation, unlike the reprogram, relay-point and delete buttons,
        // which are sent as click.action.
        atInternetTracker?.trackClick(
            LEVEL4, arrayOf(
                sendGoodShipping(isMulti, RESULTS_MULTI, RESULTS_LAPOSTE),
                FAQ
            ),
            "click.navigation"
        )
    }

    //Tags pour les parcours de visualisation

    /** Appel de la balise correspondant à l'absence de suis historique si l'utilisateur n'a pas
     * encore effectué de suivi.
    * */
    fun trackScreenHistoricShipmentsEmpty() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // Both history screens use level 7 and start with suivi_envoi. Only the second segment
        // tells the empty history apart from the list.
        atInternetTracker?.trackScreen(
            LEVEL7, arrayOf(
                SENDING_SHIPMENT,
                EMPTY_HISTORIC
            )
        )
    }

    /** Appel de la balise correspondant à l'historique de Suivi **/
    fun trackScreenHistoricShipments() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        atInternetTracker?.trackScreen(
            LEVEL7, arrayOf(
                SENDING_SHIPMENT,
                MY_SHIPMENTS
            )
        )
    }

    /** Appel de la balise correspondant au clic sur ajout un suvi depuis l'historique. **/
    fun trackClickSearchNewShipment() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // This click is tagged under the empty-history path and sends ["suivi_envoi",
        // "historique_vide", "nouveau_suivi"].
        atInternetTracker?.trackClick(
            LEVEL7, arrayOf(
                SENDING_SHIPMENT,
                EMPTY_HISTORIC,
                NEW_SHIPMENT
            ),
            "click.navigation"
        )
    }

    /**Appel de la balise correspondant au clic du suivi pour accéder a sa page détail **/
    fun trackClickCardShipment() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        atInternetTracker?.trackClick(
            LEVEL7, arrayOf(
                SENDING_SHIPMENT,
                MY_SHIPMENTS,
                CLIC_CARD
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant a l'ouverture du swipe pour supprimer un suivi sans valider la suppression **/
    fun trackClickDeleteShipmentSwipe() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        atInternetTracker?.trackClick(
            LEVEL7, arrayOf(
                SENDING_SHIPMENT,
                MY_SHIPMENTS,
                DELETE_SHIPMENT_SWIPE
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant au clic sur le bouton supprimer pour supprimer un suivi **/
    fun trackClickDeleteShipmentSwipeConfirmation() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // The trailing "supprimer" tells a confirmed deletion apart from merely opening the swipe.
        atInternetTracker?.trackClick(
            LEVEL7, arrayOf(
                SENDING_SHIPMENT,
                MY_SHIPMENTS,
                DELETE_SHIPMENT_SWIPE,
                DELETE
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant au clic sur l'action Sélectionner present sur la liste des suivis **/
    fun trackClickDeleteShipmentSelection() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // Selection-mode clicks use level 111, not the level 7 used by the other list actions.
        atInternetTracker?.trackClick(
            LEVEL111, arrayOf(
                SENDING_SHIPMENT,
                MY_SHIPMENTS,
                DELETE_SHIPMENT_SELECTION
            ),
            "click.action"
        )
    }

    /**Appel de la balise correspondant à la suppression d'un suivi dans le mode Sélection **/
    fun trackClickDeleteShipmentSelectionConfirmation() {
        requireNotNull(atInternetTracker) { "At Internet tracker was not initialized" }
        // As for the swipe, "supprimer" tells the deletion apart from entering selection mode.
        atInternetTracker?.trackClick(
            LEVEL111, arrayOf(
                SENDING_SHIPMENT,
                MY_SHIPMENTS,
                DELETE_SHIPMENT_SELECTION,
                DELETE
            ),
            "click.action"
        )
    }

    /**Choisis la version de la balise correspondante au provider du suivi.
     * @param isMulti Si ce n'est pas un Multi, par défaut le suivi est considere comme un Laposte.
     * */
    private fun sendGoodShipping(isMulti: Boolean, tagMulti: String, tagLaposte: String) =
        if (!isMulti) {
            // Every shipment not flagged as Multi gets the Laposte tag. For example, isMulti =
            // false with RESULTS_MULTI and RESULTS_LAPOSTE returns "resultats_groupe".
            tagLaposte
        } else {
            tagMulti
        }
}
