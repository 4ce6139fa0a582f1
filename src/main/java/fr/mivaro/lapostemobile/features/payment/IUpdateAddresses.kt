/*
 * Receives a changed billing or delivery address, and null is accepted for either.
 */
package fr.mivaro.lapostemobile.features.payment

import fr.mivaro.lapostemobile.utils.address.AddressViewState

interface IUpdateAddresses {
    fun updateBillingAddress(address: AddressViewState?)
    fun updateDeliveryAddress(address: AddressViewState?)
}
