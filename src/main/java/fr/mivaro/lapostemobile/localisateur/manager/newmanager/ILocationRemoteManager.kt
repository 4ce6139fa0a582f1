/*
 * Contract for fetching pickup locations from a remote source, either near coordinates or near a
 * searched address.
 */
package fr.mivaro.lapostemobile.localisateur.manager.newmanager

import fr.mivaro.lapostemobile.localisateur.domain.PickupLocation

import io.reactivex.Single

interface ILocationRemoteManager {
    fun getPickupsByPosition(lat: Double, lon: Double): Single<List<PickupLocation>>
    fun getPickupsByAddress(searchAddress: String): Single<List<PickupLocation>>
}
