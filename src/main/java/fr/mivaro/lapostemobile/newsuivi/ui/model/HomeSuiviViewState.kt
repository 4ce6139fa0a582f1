/*
 * Sealed set of states for a home tracking screen, mixing display states with navigation requests;
 * singleton objects carry no data, and being sealed lets a `when` cover every case.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.model

sealed class HomeSuiviViewState {

    object FinishScreen : HomeSuiviViewState()
    data class Error(val message: String, val finishAndNotifyCaller: Boolean) : HomeSuiviViewState()

    data class Content(val content: HomeSuiviViewContent, val isAfterUpdate: Boolean) : HomeSuiviViewState()

    object Loading : HomeSuiviViewState()
    object Disconnected : HomeSuiviViewState()
    object SuccessRegister : HomeSuiviViewState()

    object GoToSignIn : HomeSuiviViewState()
    /**
     * Carries the shipment id that the reprogramming step receives.
     */
    data class GoToReprogramDelivery(val shipmentId: String) : HomeSuiviViewState()

    data class GoToHelpUrl(val url:String) : HomeSuiviViewState()
}
