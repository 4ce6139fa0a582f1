/*
 * Applies a pickup store response for one selected delivery mode. A null or empty store list
 * republishes the given list, or raises the error flag when that list is null. Otherwise the first
 * mapped store is attached to the selected mode, then either the list or that store alone is
 * published.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import fr.mivaro.lapostemobile.deliverycolissimo.data.network.newmodel.DCResponsePRPhoneix as PickupStoreResponsePhoneix
import fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper.DeliveryModesPointRetraitNetworkToDomainMapper
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.DeliveryMode

internal class PickupStoresResponseHandler(
    private val itemSelected: DeliveryMode,
    private val deliveryModeList: List<DeliveryMode>?,
    private val viewModel: Step4ViewModel,
) : (PickupStoreResponsePhoneix) -> Unit {
    override fun invoke(pickupStoresResponse: PickupStoreResponsePhoneix) {
        if (pickupStoresResponse.stores.isNullOrEmpty()) {
            deliveryModeList?.let {
                viewModel.deliveryModesListLiveData.value = it
            } ?: run {
                viewModel.pickupStoresListErrorLiveData.value = true
            }
        } else {
            // Map the network pickup stores to domain models
            val pickupStoresNetwork =
                DeliveryModesPointRetraitNetworkToDomainMapper.mapListPickupStores(
                    pickupStoresResponse.stores,
                )
            // A null or empty mapped list publishes nothing at all, neither data nor error.
            pickupStoresNetwork?.let {
                if (it.isNotEmpty()) {
                    val itemSelectedPs = it.first()
                    // This changes the passed-in mode, so if that mode sits in deliveryModeList,
                    // the republished list carries the store.
                    itemSelected.deliveryModePickupStore = itemSelectedPs
                    deliveryModeList?.let { list ->
                        viewModel.deliveryModesListLiveData.value = list
                    } ?: run {
                        viewModel.pickupStoreListLiveData.value = itemSelectedPs
                    }
                }
            }
        }
    }
}
