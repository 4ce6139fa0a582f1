/*
 * Fetches a shipment's tracking by its id without a signed-in user and wraps it as an ApiResult in
 * a Flow. executeTrackingShipment calls the remote data source and emits the shipment on success.
 * On failure it sorts the throwable by type, and HTTP errors further by status code and by the
 * returnCode that parseActivationErrors reads from the error body. Each failure ends as a
 * GenericError key, and the same returnCode can map to different keys under different status
 * codes.
 */
package fr.mivaro.lapostemobile.lrmobile.business.interactors

import com.google.gson.Gson

import fr.mivaro.lapostemobile.lrmobile.business.data.ApiResult
import fr.mivaro.lapostemobile.lrmobile.business.data.GenericError
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Shipment
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.Tracking
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemoteDataSource
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ActivationErrorsDto

import kotlinx.coroutines.TimeoutCancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import retrofit2.HttpException

class TrackingUseCase(private val trackingRemoteDataSource: TrackingRemoteDataSource) {

    fun executeTrackingShipment(
        providedShipmentId: String,
    ): Flow<ApiResult<Shipment>> = flow {
        try {
            val userNotSignedInShipment = getTrackingUserNotSignedInShipment(providedShipmentId)
            // If the tracking carries no shipment, nothing is emitted and the flow completes
            // empty.
            userNotSignedInShipment.shipment?.let {
                emit(ApiResult.success(it))
            }
        } catch (t: Throwable) {
            // The stack trace is printed before mapping, so every caught failure is logged
            // whichever error is emitted.
            t.printStackTrace()
            // Timeouts give the unavailable error and HTTP errors are sorted by code below. Any
            // other throwable gives LR_NOT_FOUND_MSG, unlike in PapLRUseCase.
            when (t) {

                is TimeoutCancellationException -> emit(
                    ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG"))
                )

                is HttpException -> {
                    emit(
                        when (t.code()) {

                            // A 400 counts as LR_NOT_VALID only when the body's returnCode is 104.
                            // An unreadable body yields null and falls through to the unavailable
                            // error.
                            400 -> {
                                val activationErrorsDto = parseActivationErrors(t)
                                if (activationErrorsDto?.returnCode == 104) {
                                    ApiResult.errorWithCode(
                                        GenericError(
                                            "LR_NOT_VALID"
                                        )
                                    )
                                } else {
                                    ApiResult.errorWithCode(
                                        GenericError(
                                            "LR_SERVICE_UNAVAILABLE_MSG"
                                        )
                                    )
                                }
                            }

                            // Under 404, returnCode 101 means LR_NOT_VALID and 104 means
                            // LR_NOT_FOUND_MSG, so 104 here maps differently than under 400.
                            404 -> {
                                val activationErrorsDto = parseActivationErrors(t)
                                val returnCode = activationErrorsDto?.returnCode
                                when (returnCode) {

                                    101 -> ApiResult.errorWithCode(GenericError("LR_NOT_VALID"))

                                    104 -> ApiResult.errorWithCode(GenericError("LR_NOT_FOUND_MSG"))

                                    else -> ApiResult.errorWithCode(
                                        GenericError(
                                            "LR_SERVICE_UNAVAILABLE_MSG"
                                        )
                                    )
                                }
                            }

                            // A 409 is reported as use from another account only when the
                            // returnCode is 109.
                            409 -> {
                                val activationErrorsDto = parseActivationErrors(t)
                                if (activationErrorsDto?.returnCode == 109) {
                                    ApiResult.errorWithCode(
                                        GenericError(
                                            "LR_ALREADY_USED_FROM_OTHER_ACCOUNT"
                                        )
                                    )
                                } else {
                                    ApiResult.errorWithCode(
                                        GenericError(
                                            "LR_SERVICE_UNAVAILABLE_MSG"
                                        )
                                    )
                                }
                            }

                            else -> ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG"))
                        }

                    )
                }
                else -> emit(
                    ApiResult.errorWithCode(
                        GenericError(
                            "LR_NOT_FOUND_MSG"
                        )
                    )
                )
            }
        }
    }


    /**
     * Suspends for the remote call; any exception it throws reaches the catch in
     * executeTrackingShipment.
     */
    private suspend fun getTrackingUserNotSignedInShipment(providedShipmentId: String): Tracking =
        trackingRemoteDataSource.getShipmentUserNotSignedIn(providedShipmentId)

    /**
     * Reads the error body as a string, which consumes it, so each branch calls this only once. A
     * missing body or bad JSON gives null rather than throwing.
     */
    private fun parseActivationErrors(t: HttpException): ActivationErrorsDto? =
        try {
            Gson().fromJson(t.response()?.errorBody()?.string(), ActivationErrorsDto::class.java)
        } catch (e: Exception) {
            null
        }
}
