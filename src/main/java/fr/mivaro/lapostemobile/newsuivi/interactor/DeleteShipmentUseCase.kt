/*
 * Deletes shipments through the repository, either one as a Completable or several with the
 * outcome sent to the nested callback.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository

import io.reactivex.Completable

class DeleteShipmentUseCase(
    private val service: SuiviRepository
) {
    fun delete(shipmentNumber: String): Completable = service.deleteShipment(shipmentNumber)

    fun multipleDelete(shipmentsList: List<String>, deleteShipmentCallback: DeleteShipmentCallback) {
        service.deleteShipments(shipmentsList, deleteShipmentCallback)
    }

    /**
     * Gets the outcome of a batch delete: the numbers deleted and the numbers that failed, or one
     * error.
     */
    interface DeleteShipmentCallback {
        fun onComplete(deletedItems: List<String>, failedItems: List<String>)
        fun onError(e: Throwable)
    }
}
