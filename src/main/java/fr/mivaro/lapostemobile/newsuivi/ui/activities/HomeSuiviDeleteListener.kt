/*
 * Handles the delete-confirmation dialog built in HomeSuiviActivity. The first button closes it
 * and sends UnRegisterShipmentClick to the view model, and the second button just closes it.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import fr.mivaro.lapostemobile.newsuivi.viewmodel.ShipmentDetailEvent
import fr.mivaro.lapostemobile.ui.dialog.CustomDialog

internal class HomeSuiviDeleteListener(private val activity: HomeSuiviActivity) : CustomDialog.CustomDialogListener {
    override fun onClickFirstButton() {
        activity.customPopinDialog!!.dismiss()
        activity.viewModel.onEvent(ShipmentDetailEvent.UnRegisterShipmentClick)
    }

    override fun onClickSecondButton() {
        activity.customPopinDialog!!.dismiss()
    }

    override fun onDismiss() {}
}
