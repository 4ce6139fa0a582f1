/*
 * Turns a tracking number into a Shipment by chaining three RxJava steps: courier detection,
 * tracking creation, then tracking retrieval. The detected couriers are handed to AftershipHelper,
 * and each retrieval reads its current slug from there. When a retrieval comes back without
 * events, or fails with meta code 4004, the helper is advanced and retrieval is retried with the
 * next slug until checkProcessFinished returns true. HTTP errors from creation and retrieval are
 * parsed as GetTrackingEntity bodies, and their meta code selects either a follow-up request or a
 * RuntimeException carrying an AftershipErrors text. Looping state lives in AftershipHelper, not
 * in this class.
 */
package fr.mivaro.lapostemobile.newsuivi.interactor.multitransporter

import com.google.gson.Gson
import fr.mivaro.lapostemobile.aftership.AftershipHelper
import fr.mivaro.lapostemobile.aftership.data.model.GetTrackingEntity
import fr.mivaro.lapostemobile.aftership.domain.model.AftershipResult
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.mapToShipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import io.reactivex.Single
import retrofit2.HttpException

/**
 * Holds only the three injected use cases; every courier-iteration step goes through static
 * AftershipHelper calls.
 */
class GetMultiTransporterShipmentLoopingProcessUseCase(
    private val detectCourierUseCase: DetectCourierMultiTransporterUseCase,
    private val createTrackingUseCase: CreateTrackingMultiTransporterUseCase,
    private val getTrackingUseCase: GetTrackingMultiTransporterUseCase
) {
    fun processGetTracking(
        trackingNumber: String
    ): Single<Shipment> {
        // A null result or null data ends the chain with the Generic error text before any courier
        // state is touched.
        return detectCourierUseCase.get(trackingNumber).flatMap { detectCouriersResult ->
            if (detectCouriersResult?.data == null) {
                return@flatMap Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
            }
            // With several couriers (say 3) the whole list goes to initProcess so later steps can
            // iterate over it; with exactly one, its slug is set directly; an empty or null list
            // fails with Generic.
            detectCouriersResult.data?.couriers?.let {
                if (!it.isNullOrEmpty()) {
                    if (it.size > 1) {
                        AftershipHelper.initProcess(it)
                    } else {
                        AftershipHelper.setCurrentSlug(it[0].slug)
                    }
                    createTracking(trackingNumber)
                } else {
                    return@flatMap Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
                }
            } ?: return@flatMap Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
        }
            .onErrorResumeNext {
                // Every error from the chain, including those built deeper in createTracking and
                // getTracking, is rewrapped as a RuntimeException. Subscribers therefore see only
                // a message: the original one, or Generic when it is null or empty.
                if (!it.message.isNullOrEmpty()) {
                    handleError(it.message!!)
                } else {
                    handleError(AftershipResult.AftershipErrors.Generic.toText())
                }
            }
    }

    private fun createTracking(
        trackingId: String
    ): Single<Shipment> {
        // The creation result itself is ignored; success simply moves on to retrieval, while
        // failure goes to errorCreateTracking, which may still start a retrieval.
        return createTrackingUseCase.get(trackingId).flatMap {
            getTracking(trackingId)
        }.onErrorResumeNext { errorCreateTracking(it, trackingId) }
    }

    private fun getTracking(
        trackingId: String
    ): Single<Shipment> {
        // The slug is read when getTracking is called, not on subscription, so the helper must
        // already point at the wanted courier.
        return getTrackingUseCase.get(trackingId, AftershipHelper.getCurrentSlug()).flatMap { getTrackingResult ->
            try {
                // Mapping failures are caught below and treated like an empty shipment, so they
                // also move on to the next courier.
                val shipment = getTrackingResult?.data?.mapToShipment()
                return@flatMap shipment?.let {
                    if (checkShipmentContentNotEmpty(shipment)) {
                        // Reached only when events are present; the process is stopped before the
                        // shipment is emitted.
                        AftershipHelper.stopProcess()
                        Single.just(shipment)
                    } else {
                        continueProcessOrHandleError(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText(), trackingId)
                    }
                } ?: run {
                    continueProcessOrHandleError(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText(), trackingId)
                }
            } catch (exception: Exception) {
                return@flatMap continueProcessOrHandleError(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText(), trackingId)
            }
        }.onErrorResumeNext { singleError ->
            return@onErrorResumeNext errorGetTracking(singleError, trackingId)
        }
    }

    // Moves on to the next detected courier, or fails once every courier has been tried
    private fun continueProcessOrHandleError(errorText: String, trackingId: String) =
        if (AftershipHelper.checkProcessFinished()) {
            handleError(errorText)
        } else {
            // Must run before the recursive getTracking, because that call reads the current slug
            // immediately. Recursion ends once checkProcessFinished reports true.
            AftershipHelper.updateProcess()
            getTracking(trackingId)
        }

    /**
     * Unlike getTracking, an empty or unmappable result fails at once instead of trying another
     * courier, and success does not call stopProcess.
     */
    private fun getTrackingWithPostalCode(
        trackingId: String
    ): Single<Shipment> {
        return getTrackingUseCase.get(trackingId, AftershipHelper.getCurrentSlug()).flatMap { getTrackingResult ->
            AftershipHelper.clearPostalCode()
            try {
                val shipment = getTrackingResult?.data?.mapToShipment()
                return@flatMap shipment?.let {
                    if (checkShipmentContentNotEmpty(shipment)) {
                        Single.just(shipment)
                    } else {
                        Single.error(RuntimeException(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText()))
                    }
                } ?: run {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText()))
                }
            } catch (exception: Exception) {
                return@flatMap Single.error(RuntimeException(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText()))
            }
        }.onErrorResumeNext {
            // The postal code is cleared on the error path too, so it is cleared whether the
            // request succeeds or fails.
            AftershipHelper.clearPostalCode()
            errorGetTracking(it, trackingId)
        }
    }

    private fun handleError(errorText: String): Single<Shipment> {
        // Callers return this Single directly, so the chain ends with an error carrying the given
        // text.
        return Single.error(RuntimeException(errorText))
    }

    // Maps the Aftership meta code from the error body to a domain error
    private fun errorGetTracking(singleError: Throwable, trackingId: String): Single<Shipment> {
        try {
            // A non-HTTP error, a missing response or body, or an unparseable body throws here and
            // lands in the catch below.
            val getTrackingEntity = Gson().fromJson((singleError as HttpException).response()!!.errorBody()!!.string(), GetTrackingEntity::class.java)
            // Meta code 4004 keeps looping through couriers; 429, 500, 502, 503 and 504 stop the
            // process with ServerError; any other code stops it with Generic.
            return when (getTrackingEntity.meta.code) {
                4004 -> {
                    continueProcessOrHandleError(AftershipResult.AftershipErrors.NotFound.toText(), trackingId)
                }
                429 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                500 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                502 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                503 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                504 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                else -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
                }
            }
        } catch (exception: Exception) {
            // The fallback keeps the original message if it is non-empty and otherwise uses
            // Generic; it does not call stopProcess.
            singleError.message?.takeIf { it.isNotEmpty() }?.let {
                return Single.error(RuntimeException(singleError.message))
            } ?: run {
                return Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
            }
        }
    }

    // Maps the Aftership meta code from the error body to a domain error or a follow-up request
    private fun errorCreateTracking(singleError: Throwable, trackingId: String): Single<Shipment> {
        try {
            // Parsed the same way as in errorGetTracking, so non-HTTP or unreadable errors fall
            // through to the same message fallback.
            val getTrackingEntity = Gson().fromJson((singleError as HttpException).response()!!.errorBody()!!.string(), GetTrackingEntity::class.java)
            return when (getTrackingEntity.meta.code) {
                404 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.NotFound.toText()))
                }
                // Reports MissingPostalCode without calling stopProcess, unlike the other error
                // codes.
                4011 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.MissingPostalCode.toText()))
                }
                4003 -> {
                    // For 4003 the postal code is read from the error body: if present, retrieval
                    // goes through getTrackingWithPostalCode; otherwise it goes through the
                    // looping getTracking.
                    val trackingPostalCode = getTrackingEntity.data.tracking.tracking_postal_code
                    if (!trackingPostalCode.isNullOrEmpty()) {
                        getTrackingWithPostalCode(trackingId)
                    } else {
                        getTracking(trackingId)
                    }
                }
                429 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                500 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                502 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                503 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                504 -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                else -> {
                    AftershipHelper.stopProcess()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
                }
            }
        } catch (exception: Exception) {
            singleError.message?.takeIf { it.isNotEmpty() }?.let {
                return Single.error(RuntimeException(singleError.message))
            } ?: run {
                return Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
            }
        }
    }

    /**
     * A Shipment counts as found only when events is non-null and non-empty; a mapped shipment
     * with zero events is treated like no result.
     */
    private fun checkShipmentContentNotEmpty(shipment: Shipment) =
        !shipment.events.isNullOrEmpty()
}
