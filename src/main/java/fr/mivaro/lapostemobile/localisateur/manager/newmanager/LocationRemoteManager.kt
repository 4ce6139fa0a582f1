/*
 * Provides remote pickup search through a single instance that is created on first use. A position
 * search calls the pickup service, narrows the results by distance and maps them to domain
 * objects. An address search first geocodes the text through the maps service and then reuses the
 * position search.
 */
package fr.mivaro.lapostemobile.localisateur.manager.newmanager

import fr.mivaro.lapostemobile.localisateur.domain.PickupLocation
import fr.mivaro.lapostemobile.framework.remote.NetworkManager
import fr.mivaro.lapostemobile.localisateur.framework.remote.service.AddressSearchRemoteService
import fr.mivaro.lapostemobile.localisateur.framework.remote.service.PickupLocationRemoteService

import io.reactivex.Single

class LocationRemoteManager(baseUrl: String, googleApiKey: String) :
    ILocationRemoteManager {

    companion object {
        private var instance: LocationRemoteManager? = null

        /**
         * The first call must pass a non-null baseUrl and googleApiKey. Later calls return the
         * existing instance and ignore their arguments.
         */
        fun getInstance(baseUrl: String? = null,
                        googleApiKey: String?): LocationRemoteManager {
            if (instance == null) {
                initInstance(baseUrl, googleApiKey)
            }
            return instance!!
        }

        private fun initInstance(baseUrl: String?, googleApiKey: String?) {
            if (baseUrl == null || googleApiKey == null) {
                throw IllegalArgumentException("When calling getInstance() for the first time, non null " +
                        "baseUrl and googleApiKey must be provided")
            }
            instance = LocationRemoteManager(baseUrl, googleApiKey)
        }
    }

    private val pickupService = PickupLocationRemoteService(baseUrl)

    private val addressSearchService = AddressSearchRemoteService(
        NetworkManager("https://maps.googleapis.com/"), googleApiKey = googleApiKey
    )


    /**
     * Keeps pickups with a distance of 2000 or less, and falls back to the single nearest pickup
     * when none qualify. For example, distances 2500 and 3100 yield only the 2500 one. An empty
     * response stays empty.
     */
    override fun getPickupsByPosition(lat: Double, lon: Double): Single<List<PickupLocation>> =
        pickupService.getPickupsByPosition(lat, lon).flatMap { pickupList ->
            Single.just(pickupList.filter { it.distance <= 2000 }.let { filteredList ->
                filteredList.ifEmpty {
                    if (pickupList.isNotEmpty()) listOf(pickupList.minByOrNull { it.distance }!!)
                    else emptyList()
                }
            })
        }.map { networkList ->
            networkList.map { LocationNetworkToDomainMapper().mapPickup(it) }
        }


    override fun getPickupsByAddress(searchAddress: String): Single<List<PickupLocation>> =
        addressSearchService.searchAddress(searchAddress).flatMap {
            // Coordinates take priority. Without them, an errorMessage is thrown inside flatMap
            // and the Single delivers it as an error. With neither, the result is an empty list.
            it.coordinates?.let { geocode ->
                getPickupsByPosition(geocode.latitude, geocode.longitude)
            } ?: it.errorMessage?.let { error ->
                throw RuntimeException(error)
            } ?: Single.just(emptyList())
        }

}
