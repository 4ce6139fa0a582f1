/*
 * Fetches a shipment through the inherited lookup, then tries to attach it to the connected
 * customer's account and records the outcome in registeringStatus. Both public paths zip the
 * shipment with a search of the customer's shipment list. A match gives Registered with no write.
 * Otherwise the rules check, then the connection check, then the create call decide the status.
 * Registration problems never fail the stream: they become status values, so only a fetch error
 * reaches the subscriber. getShipments skips all of this and returns the customer list with the
 * default filter.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.RegisteringStatus
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipments
import fr.mivaro.lapostemobile.newsuivi.domain.model.filter.GetShipmentsByCustomerFilter
import fr.mivaro.lapostemobile.newsuivi.domain.rules.ShipmentRules
import fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter.GetMultiTransporterShipmentClassicProcessUseCase
import fr.mivaro.lapostemobile.utils.user.UserInfoProvider

import io.reactivex.Single

class GetAndRegisterShipmentUseCase(
                                    repository: SuiviRepository,
                                    callMultiTransporterWhenNoResult: Boolean = false,
                                    getMultiTransporterShipmentUseCase: GetMultiTransporterShipmentClassicProcessUseCase? = null,
                                    private val userInfoProvider: UserInfoProvider,
                                    private val getShipmentsByCustomerUseCase: GetShipmentsByCustomerUseCase,
                                    private val createShipmentUseCase: CreateShipmentUseCase) :
    GetShipmentUseCase(repository,
        callMultiTransporterWhenNoResult,
        getMultiTransporterShipmentUseCase) {

    /**
     * Example: if the customer list already holds this number, the result is the fetched shipment
     * copied with Registered, and createShipment is not called.
     */
    override fun get(shipmentNumber: String, postalCode: String?): Single<Shipment> {
        return super.get(shipmentNumber, postalCode)
            .zipWith(isShipmentAlreadyRegistered(shipmentNumber)) { pShipment, pAlreadyRegistered ->
                Pair(pShipment, pAlreadyRegistered)

            }
            .flatMap { pair ->
                if (pair.second) {
                    Single.just(pair.first.copy(registeringStatus = RegisteringStatus.Registered))
                } else {
                    tryToRegisterShipmentAndReturnIt(pair.first)
                }
            }
    }

    private fun isShipmentAlreadyRegistered(shipmentId: String): Single<Boolean> {
        // A signed-out user has no list to search, so the shipment counts as not registered.
        if (userInfoProvider.userConnected().not()) return Single.just(false)

        // Asks for up to 100000 shipments in one call, so a match past that limit is not seen; a
        // lookup error also counts as not registered.
        return getShipmentsByCustomerUseCase.get(
            GetShipmentsByCustomerFilter(
                limit = 100000
            )
        ).map {
            it.shipment.any { it.id ==  shipmentId}
        }
            .onErrorReturn { false }
    }

    private fun tryToRegisterShipmentAndReturnIt(pShipment: Shipment): Single<Shipment> {
        // The rules check comes first, so a shipment that cannot be registered reports
        // NonRegistrable even when no one is signed in.
        if (!ShipmentRules.canBeRegistered(pShipment)) {
            return Single.just(pShipment.copy(registeringStatus = RegisteringStatus.NonRegistrable))
        }

        if (userInfoProvider.userConnected().not()) {
            return Single.just(pShipment.copy(registeringStatus = RegisteringStatus.NoConnectedUser))
        }

        // A completed create maps to Registered, and any create error becomes ErrorCheckingStatus,
        // so the shipment is still returned.
        return createShipmentUseCase.create(pShipment)
            .toSingleDefault(
                pShipment.copy(registeringStatus = RegisteringStatus.Registered)
            )
            .onErrorReturn {
                pShipment.copy(registeringStatus = RegisteringStatus.ErrorCheckingStatus)
            }
    }

    /**
     * Makes the same decision as get for a shipment already in hand, without fetching it.
     */
    fun registerShipmentWithoutGettingIt(pShipment: Shipment): Single<Shipment> {
        return Single.just(pShipment)
            .zipWith(isShipmentAlreadyRegistered(pShipment.id)) { pShipment, pAlreadyRegistered ->
                Pair(pShipment, pAlreadyRegistered)

            }
            .flatMap { pair ->
                if (pair.second) {
                    Single.just(
                        pair.first.copy(registeringStatus = RegisteringStatus.Registered)
                    )
                } else {
                    tryToRegisterShipmentAndReturnIt(pair.first)
                }
            }
    }

    fun getShipments(): Single<Shipments> {
        return getShipmentsByCustomerUseCase.get(GetShipmentsByCustomerFilter())
    }
}
