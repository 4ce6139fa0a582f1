/*
 * Handles a failed pickup store load by printing the stack trace, then republishing the delivery
 * mode list given at construction or, when that list is null, raising the error flag.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode

class PickupStoresErrorHandler(
    private val deliveryModeList: List<DeliveryMode>?,
    private val viewModel: Step4ViewModel,
) : (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        throwable.printStackTrace()
        if (deliveryModeList != null) {
            viewModel.deliveryModesListLiveData.value = deliveryModeList
        } else {
            viewModel.pickupStoresListErrorLiveData.value = true
        }
    }
}
