/*
 * Fetches one shipment from the tracking repository as an Rx Single and, when the repository
 * fails, turns the error into a user-facing message and decides whether to fall back to the
 * multi-transporter lookup. The two public entry points, get and getFromUserShipment, follow the
 * same flow. First they check the constructor arguments. A postal code sends them straight to
 * multi-transporter tracking creation; otherwise they query the repository and map failures in
 * onErrorResumeNext. The error path writes the public fields errorMessage and showSsuErrorMessage,
 * which are shared by every call on the instance, so a later call overwrites what an earlier one
 * left.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor

import com.google.gson.Gson

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviRepository
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.framework.remote.datasource.getErrorMessageByShipmentError
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentErrorResponse
import fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter.GetMultiTransporterShipmentClassicProcessUseCase

import io.reactivex.Single

/**
 * if "callMultiTransporterWhenNoResult" is set to true (by default false),
 * you must provide an instance of GetMultiTransporterShipmentUseCase
 */
open class GetShipmentUseCase(
    private val repository: SuiviRepository,
    private val callMultiTransporterWhenNoResult: Boolean = false,
    private val getMultiTransporterShipmentUseCase: GetMultiTransporterShipmentClassicProcessUseCase? = null
) {
    /**
     * Set to true whenever a call is routed to the multi-transporter use case, and reset to false
     * at the start of each repository lookup.
     */
    private var isCallMultiTransporter = false

    /**
     * True when the last repository error had a return code other than 400, 401 or 101, and false
     * when it was one of those; a successful lookup leaves it unchanged.
     */
    var showSsuErrorMessage = false

    /**
     * Holds the message derived from the last ShipmentErrorResponse; a successful lookup leaves it
     * unchanged.
     */
    var errorMessage: String = ""

    open fun get(shipmentNumber: String, postalCode: String? = null): Single<Shipment> {
        // Throws IllegalArgumentException before any work if the fallback flag is on but no
        // multi-transporter use case was given.
        verifyParameters()

        // A non-empty postal code skips the repository entirely; it only selects this branch, and
        // createTracking receives just the shipment number.
        if (!postalCode.isNullOrEmpty()) {
            return recreateTrackingWithPostalCode(shipmentNumber)
        }

        // Reset here so a flag set by a previous multi-transporter call does not carry over to
        // this repository lookup.
        isCallMultiTransporter = false
        return repository.getShipment(shipmentNumber)
            .onErrorResumeNext { t ->
                val gson = Gson()
                // The error body is parsed as JSON from the throwable's message, so the repository
                // must report failures with a serialized ShipmentErrorResponse there.
                val shipmentError =
                    gson.fromJson(t.message.toString(), ShipmentErrorResponse::class.java)
                errorMessage = getErrorMessageByShipmentError(shipmentError).toString()
                // Example: with the fallback flag on, returnCode 101 resumes with the
                // multi-transporter tracking result, so the subscriber gets a Shipment instead of
                // an error; returnCode 500 ends in a RuntimeException carrying errorMessage, with
                // showSsuErrorMessage set to true.
                when (shipmentError.returnCode) {
                    400, 401, 101 -> {
                        showSsuErrorMessage = false
                        if (callMultiTransporterWhenNoResult) {
                            executeMTShipment(shipmentNumber)
                        } else {
                            Single.error(RuntimeException(errorMessage))
                        }
                    }
                    else -> {
                        showSsuErrorMessage = true
                        Single.error(RuntimeException(errorMessage))
                    }
                }
            }
    }

    /**
     * Same flow as get, but the first lookup goes through getUserShipmentDetails; the error
     * mapping is repeated here, so a change to one must be mirrored in the other.
     */
    open fun getFromUserShipment(shipmentNumber: String, postalCode: String? = null): Single<Shipment> {
        verifyParameters()

        if (!postalCode.isNullOrEmpty()) {
            return recreateTrackingWithPostalCode(shipmentNumber)
        }

        isCallMultiTransporter = false
        return repository.getUserShipmentDetails(shipmentNumber)
            .onErrorResumeNext { t ->
                val gson = Gson()
                val shipmentError =
                    gson.fromJson(t.message.toString(), ShipmentErrorResponse::class.java)
                errorMessage = getErrorMessageByShipmentError(shipmentError).toString()
                when (shipmentError.returnCode) {
                    400, 401, 101 -> {
                        showSsuErrorMessage = false
                        if (callMultiTransporterWhenNoResult) {
                            executeMTShipment(shipmentNumber)
                        } else {
                            Single.error(RuntimeException(errorMessage))
                        }
                    }
                    else -> {
                        showSsuErrorMessage = true
                        Single.error(RuntimeException(errorMessage))
                    }
                }
            }
    }


    /**
     * Only reached when the fallback flag is on, and verifyParameters has already ensured that the
     * multi-transporter use case is present in that case.
     */
    private fun executeMTShipment(shipmentNumber: String): Single<Shipment> {
        isCallMultiTransporter = true
        return getMultiTransporterShipmentUseCase!!.processGetTracking(shipmentNumber)
    }

    /**
     * Marks the call as multi-transporter and asks that use case to create a tracking for the
     * number.
     */
    private fun recreateTrackingWithPostalCode(shipmentNumber: String): Single<Shipment> {
        isCallMultiTransporter = true
        return getMultiTransporterShipmentUseCase!!.createTracking(shipmentNumber)
    }

    /**
     * Read-only accessors; showSsuErrorMessageActive returns whatever the last failed lookup left.
     */
    fun isCallMultiTransporterWhenNoResultActive(): Boolean = callMultiTransporterWhenNoResult
    fun showSsuErrorMessageActive(): Boolean = showSsuErrorMessage

    /**
     * With the flag off, any argument combination is allowed; with the flag on, a
     * multi-transporter use case must also be supplied.
     */
    private fun verifyParameters() {
        require(!(callMultiTransporterWhenNoResult && getMultiTransporterShipmentUseCase == null)) {
            "If \"callMultiTransporterWhenNoResult\", \"getMultiTransporterShipmentUseCase\" must be provided"
        }
    }
}
