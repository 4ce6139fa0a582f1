/*
 * Turns a tracking number into a Shipment by creating the tracking, then reading it with the slug
 * from the create response. Every failure ends as a RuntimeException carrying an AftershipErrors
 * text. HTTP error bodies are parsed with Gson and their meta.code is mapped to a category, while
 * non-HTTP errors keep their own message. A tracking that already exists is still read, using the
 * slug from the error body. Every outcome of the read step calls
 * AftershipHelper.clearPostalCode(), the shared value that the create step reads.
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
 * Gets a shipment from aftership through the classic process:
 * calling createTracking then getTracking
 */
class GetMultiTransporterShipmentClassicProcessUseCase(
    private val createTrackingUseCase: CreateTrackingMultiTransporterUseCase,
    private val getTrackingUseCase: GetTrackingMultiTransporterUseCase
) {

    fun processGetTracking(trackingNumber: String): Single<Shipment> {
        return createTracking(trackingNumber)
    }

    fun createTracking(trackingNumber: String): Single<Shipment> {
        return createTrackingUseCase.get(trackingNumber)
            .flatMap { createTrackingResponse ->
                createTrackingResponse.data?.let {
                    // The slug from the create response selects the courier used for the read.
                    getTracking(trackingNumber, it.slug)
                } ?: kotlin.run {
                    // A response without data becomes a Generic error. It then passes through
                    // errorCreateTracking, where the HttpException cast fails, so the catch
                    // re-emits the same text.
                    handleError(AftershipResult.AftershipErrors.Generic.toText())
                }
            }
            .onErrorResumeNext { singleError -> errorCreateTracking(singleError, trackingNumber) }
    }

    private fun getTracking(trackingNumber: String, slug: String): Single<Shipment> {
        return getTrackingUseCase.get(
            trackingNumber = trackingNumber,
            slug = slug
        ).flatMap { getTrackingResponse ->
            getTrackingResponse.data?.let {
                // Mapping exceptions are caught below and reported as AftershipShipmentEmpty, the
                // same as a shipment with no events.
                try {

                    // Content counts as present only when the mapped shipment has at least one
                    // event. mapToShipment runs once for this check and again for the emitted
                    // value.
                    return@flatMap when (checkShipmentContentNotEmpty(it.mapToShipment())) {
                        true -> {
                            AftershipHelper.clearPostalCode()
                            Single.just(it.mapToShipment())
                        }
                        false -> {
                            AftershipHelper.clearPostalCode()
                            Single.error(RuntimeException(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText()))
                        }
                    }
                } catch (e: Exception) {
                    AftershipHelper.clearPostalCode()
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText()))
                }
            } ?: run {
                AftershipHelper.clearPostalCode()
                Single.error(RuntimeException(AftershipResult.AftershipErrors.AftershipShipmentEmpty.toText()))
            }

        }.onErrorResumeNext { singleError -> errorGetTracking(singleError) }
    }


    private fun handleError(errorMessage: String): Single<Shipment> {
        return Single.error(RuntimeException(errorMessage))
    }

    /**
     * Errors raised by getTracking arrive here already converted by errorGetTracking. They are not
     * HttpException, so their message survives through the catch.
     */
    private fun errorCreateTracking(
        singleError: Throwable,
        trackingNumber: String
    ): Single<Shipment> {
        return try {
            val errorBodyString = (singleError as HttpException).response()?.errorBody()?.string()
            // A null body string makes Gson return null, so reading meta throws and control falls
            // into the catch.
            val errorBody = Gson().fromJson(errorBodyString, GetTrackingEntity::class.java)
            when (errorBody.meta.code) {
                502,
                503,
                504,
                500 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                // Rate limiting (429) is reported as ServerError, the same as the 5xx codes.
                429 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                404 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.NotFound.toText()))
                }
                // tracking already exists: read it with the slug given in the error body
                4003 -> {
                    // This returns from the method directly. Failures of this read are already
                    // mapped by errorGetTracking.
                    return getTracking(trackingNumber, errorBody.data.tracking.slug)
                }
                // createTracking adds a postal code only when AftershipHelper.postalCode is
                // non-empty.
                4011 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.MissingPostalCode.toText()))
                }
                else -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
                }
            }
        } catch (exception: Exception) {
            // This path handles non-HTTP errors and bodies that cannot be parsed. For example, the
            // Generic error from an empty create response comes back here with its text unchanged.
            if (singleError.message.isNullOrEmpty()) {
                Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
            } else {
                Single.error(RuntimeException(singleError.message))
            }
        }
    }

    private fun errorGetTracking(singleError: Throwable): Single<Shipment> {
        // Clearing runs before any parsing, so every failed read clears the postal code. This
        // includes errors raised inside the flatMap branches.
        AftershipHelper.clearPostalCode()
        return try {
            val errorBodyString = (singleError as HttpException).response()?.errorBody()?.string()
            when (Gson().fromJson(errorBodyString, GetTrackingEntity::class.java).meta.code) {
                // Unlike the create path, 4004 maps to NotFound here. A meta.code of 404 falls to
                // Generic.
                4004 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.NotFound.toText()))
                }
                502,
                503,
                504,
                500 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                429 -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.ServerError.toText()))
                }
                else -> {
                    Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
                }
            }
        } catch (exception: Exception) {
            if (singleError.message.isNullOrEmpty()) {
                Single.error(RuntimeException(AftershipResult.AftershipErrors.Generic.toText()))
            } else {
                Single.error(RuntimeException(singleError.message))
            }
        }

    }

    private fun checkShipmentContentNotEmpty(shipment: Shipment) : Boolean {
        return shipment.events.isNullOrEmpty().not()
    }

    /**
     * The postal code is read when this runs, so it is included only if this is called before
     * clearPostalCode.
     */
    private fun buildQueryParams(): HashMap<String, String> {
        val queryMap = HashMap<String, String>()
        queryMap["lang"] = "fr"
        if (AftershipHelper.postalCode.isNotEmpty()) {
            queryMap["tracking_postal_code"] = AftershipHelper.postalCode
        }
        return queryMap
    }
}
