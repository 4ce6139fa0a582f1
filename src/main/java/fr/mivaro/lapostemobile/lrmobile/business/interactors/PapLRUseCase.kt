/*
 * Activates an LR for the signed-in user and reports the outcome as a single ApiResult in a Flow.
 * executeActivateLR first gets the user's CCU id through AppAccessorFromLR. It passes that id,
 * both addresses, the barcode and the token to the remote data source. evaluateResponseCode then
 * turns the Retrofit response's status code into either a mapped ActivationResponse or a
 * GenericError key. Any throw along the way becomes LR_SERVICE_UNAVAILABLE_MSG.
 */
package fr.mivaro.lapostemobile.lrmobile.business.interactors

import android.content.Context

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import fr.mivaro.lapostemobile.sercadia.domain.GenericAddressModel
import fr.mivaro.lapostemobile.lrmobile.business.data.ApiResult
import fr.mivaro.lapostemobile.lrmobile.business.data.GenericError
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ActivationMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.model.ActivationResponse
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.PapLRRemoteDataSource
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.ActivationResponseDto
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.accessor.AppAccessorFromLR

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn

import retrofit2.Response

class PapLRUseCase(
    private val papLRRemoteDataSource: PapLRRemoteDataSource,
    private val activationMapper: ActivationMapper
) {

    fun executeActivateLR(
        context: Context,
        addressDestination: GenericAddressModel,
        addressExpeditor: GenericAddressModel,
        lrBarcode: String,
        token: String
    ): Flow<ApiResult<ActivationResponse>> = flow {

        // The id lookup, the network call and the parsing inside evaluateResponseCode all sit in
        // this try, so a failure in any of them ends as the generic unavailable error.
        try {

            // Because of the flowOn below, the CCU id is read on the IO dispatcher, together with
            // the remote call.
            val ccuId: String =
                AppAccessorFromLR.appAccessor().getUserCcuId(context)

            val response = papLRRemoteDataSource.activateLR(
                ccuId,
                addressDestination,
                addressExpeditor,
                lrBarcode,
                token
            )

            emit(evaluateResponseCode(response))
        } catch (t: Throwable) {
            emit(ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG")))
        }
    }.flowOn(Dispatchers.IO)


    /**
     * Only 200 and 201 can yield success; a 201 with an empty body still gives
     * LR_SERVICE_UNAVAILABLE_MSG.
     */
    private fun evaluateResponseCode(response: Response<ActivationResponseDto>): ApiResult<ActivationResponse> =
        when (response.code()) {
            200, 201 -> {
                response.body()?.let {
                    ApiResult.success(activationMapper.mapToDomainModel(it))
                } ?: ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG"))
            }
            // Code 208 already activated
            208 -> ApiResult.errorWithCode(GenericError("LR_ALREADY_USED"))
            // Code 404: the error body's return code tells whether the LR is invalid
            404 -> {
                // The 404 error body is read as an ActivationResponse. A returnCode of 101 maps to
                // LR_NOT_VALID, while a code such as 102, or a missing body, maps to the
                // unavailable error.
                val tokenType = object : TypeToken<ActivationResponse>() {}.type
                response.errorBody()?.let {
                    val errorResponse = Gson().fromJson<ActivationResponse>(it.charStream(), tokenType)
                    if (errorResponse.returnCode == 101) {
                        return@let ApiResult.errorWithCode(GenericError("LR_NOT_VALID"))
                    } else {
                        return@let ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG"))
                    }
                } ?: ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG"))
            }
            409 -> ApiResult.errorWithCode(
                GenericError("LR_ALREADY_USED_FROM_OTHER_ACCOUNT")
            )
            //  Other errors
            else -> ApiResult.errorWithCode(GenericError("LR_SERVICE_UNAVAILABLE_MSG"))
        }


}
