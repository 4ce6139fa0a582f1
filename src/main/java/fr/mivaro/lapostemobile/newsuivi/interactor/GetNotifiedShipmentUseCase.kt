/*
 * Fetches a shipment by number and key, and turns repository failures into a RuntimeException
 * whose message is built from the error response.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment

import com.google.gson.Gson
import fr.mivaro.lapostemobile.newsuivi.framework.remote.datasource.getErrorMessageByShipmentError
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentErrorResponse
import io.reactivex.Single

open class GetNotifiedShipmentUseCase(private val repository: SuiviRepository) {

    open fun get(shipmentNumber: String, key: String): Single<Shipment> {
        // Reads the failure's message as JSON into a ShipmentErrorResponse, and
        // getErrorMessageByShipmentError picks the text of the new error.
        return repository.getNotifiedShipment(shipmentNumber, key).onErrorResumeNext { t ->
            Single.error(RuntimeException(getErrorMessageByShipmentError(Gson().fromJson(t.message, ShipmentErrorResponse::class.java)))) }
    }

}
