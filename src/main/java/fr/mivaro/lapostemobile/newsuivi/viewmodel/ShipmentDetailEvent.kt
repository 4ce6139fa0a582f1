/*
 * Events a shipment detail screen can raise, sealed so that a when over them can cover every case.
 * Data classes carry their inputs, while objects carry none. Navigation events hold an Android
 * Context and Bundle.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context
import android.os.Bundle
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.ui.model.HomeSuiviViewContent

sealed class ShipmentDetailEvent {
    data class UpdateTitle(val title: String) : ShipmentDetailEvent()
    data class UpdateSenderReceiver(val senderOrReceiver: SenderOrReceiver) : ShipmentDetailEvent()
    /**
     * The shipment is nullable, so handling must allow entering the screen without one.
     */
    data class EnterScreen(val shipment: Shipment?, val comingFromShipmentListClick: Boolean) :
        ShipmentDetailEvent()

    data class RefreshShipment(val idShipment: String) : ShipmentDetailEvent()
    data class RegisterShipmentClick(val isThirdParty: Boolean) : ShipmentDetailEvent()
    object UnRegisterShipmentClick : ShipmentDetailEvent()
    object RegisterShipmentAfterSignIn : ShipmentDetailEvent()
    data class HelpButtonClick(val mode: HomeSuiviViewContent.HelpButtonMode) : ShipmentDetailEvent()
    data class ReprogramDeliveryClick(val shipmentId: String) : ShipmentDetailEvent()
    data class GoToShipmentList(
        val ctx: Context,
        val bundle: Bundle
    ) : ShipmentDetailEvent()

    /**
     * Same payload as GoToShipmentList; only the event type tells the destination apart.
     */
    data class GoToShipmentDetails(
        val ctx: Context,
        val bundle: Bundle
    ) : ShipmentDetailEvent()
}
