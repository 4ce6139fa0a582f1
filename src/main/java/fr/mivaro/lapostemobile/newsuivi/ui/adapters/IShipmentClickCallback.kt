package fr.mivaro.lapostemobile.newsuivi.ui.adapters

import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent

/**
 * Row actions for the shipment list. Some actions pass a list position and others the item itself.
 * A position only points to the right item while the list is unchanged, so it goes stale once
 * items are removed or inserted.
 */
interface IShipmentClickCallback {
    /**
     * Gérer le clic sur le détail d'un shipment
     * @param shipment la shipment sélectionnée
     */
    fun onShipmentClicked(shipment: Shipment)

    /**
     * Mettre à jour le nom d'un envoi.
     * @param position position de l'envoi dans la liste.
     */
    fun onUpdateNameShipmentClicked(position: Int)

    /**
     * Action du swipe du bouton delete.
     * @param position position de l'envoi dans la liste.
     */
    fun onSwipDeleteBtn(position: Int)

    /**
     * Action du clic sur le bouton delete.
     * @param shipment Envoi à supprimer dans la liste.
     * @param position position de l'envoi dans la liste.
     */
    fun onDeleteShipment(shipment: HomeSuiviViewContent, position: Int)

    /**
     * Action du clic sur le bouton localiser bureau/pick up.
     * @param removalPoint point de retrait à localiser.
     */
    fun onCTALocatorShipment(rp: HomeSuiviViewContent.ButtonMode.RemovalPoint)

    /**
     * Action du clic sur le bouton reprogrammer livraison.
     * @param shipment envoi dont la livraison est à reprogrammer.
     */
    fun onReprogramDelivery(shipment: HomeSuiviViewContent)
}
