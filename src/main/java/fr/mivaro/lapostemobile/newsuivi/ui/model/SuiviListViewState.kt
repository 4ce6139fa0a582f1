/*
 * Sealed states of a shipment list screen: objects signal loading, disconnection, deletion or list
 * update with no data, while Error and Content carry payloads.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.model

sealed class SuiviListViewState {
    object Deconnect : SuiviListViewState()
    data class Error(val message: String, val finishAndNotifyCaller: Boolean) : SuiviListViewState()
    object Loading : SuiviListViewState()
    object DeleteShipmentToTheList : SuiviListViewState()
    object UpdateShipmentsList : SuiviListViewState()
    data class Content(val content: SuiviListViewContentState) : SuiviListViewState()
}
