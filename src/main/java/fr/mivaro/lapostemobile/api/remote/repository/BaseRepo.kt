/*
 * Converts suspending Retrofit calls into ApiResult values for the repositories that extend this
 * class. A subclass passes a lambda that makes the request, and getResponse turns a success, an
 * HTTP error or a thrown exception into one result. For an HTTP error, the body is parsed with the
 * Retrofit instance of the chosen backend, and handleException then picks the message. The
 * companion reads its configuration from ApiConfigManager and holds one ApiNetworkManager that all
 * subclasses share.
 */
package fr.mivaro.lapostemobile.api.remote.repository

import fr.mivaro.lapostemobile.api.data.Error
import fr.mivaro.lapostemobile.api.manager.ApiConfigManager
import fr.mivaro.lapostemobile.api.network.ApiNetworkManager
import fr.mivaro.lapostemobile.api.utils.ApiResult
import fr.mivaro.lapostemobile.api.utils.ErrorUtils
import java.net.SocketTimeoutException
import retrofit2.Response

open class BaseRepo {
    /**
     * Used only to choose the base URL for error parsing: Colis maps to bffColisBaseUrl and
     * Boutique to bffBoutiqueBaseUrl.
     */
    enum class ClientRetrofitServiceType {
        Colis,
        Boutique
    }

    /**
     * These vals are read once, when the companion is initialised, so later changes in
     * ApiConfigManager do not reach them.
     */
    companion object {
        val bffBoutiqueBaseUrl = ApiConfigManager.bffBoutiqueBaseUrl
        val bffColisBaseUrl = ApiConfigManager.bffColisBaseUrl
        val apiNetworkManager = ApiNetworkManager()
        val baseSiteId = ApiConfigManager.getBaseSiteId()
        val fcmBaseUrl = ApiConfigManager.fcmBaseUrl

        /**
         * The JVM name avoids a clash with getBaseSiteId(), the getter Kotlin generates for the
         * baseSiteId property.
         */
        @JvmName("baseSiteIdOf")
        fun getBaseSiteId(): String = baseSiteId

        private fun getErrorMessage(httpCode: Int?): String {
            return when (httpCode) {
                400 -> "BadRequest"
                401 -> "Unauthorized"
                403 -> "Forbidden"
                404 -> "Not found"
                else -> "Something went wrong"
            }
        }

        fun <T> handleException(
            errorResponse: Error?,
            defaultErrorMessage: String
        ): ApiResult<T> {
            // A positive status code wins over the server text: 404 gives "Not found" and 500
            // gives "Something went wrong".
            return if (errorResponse != null && errorResponse.status_code > 0) {
                val errorMessage = getErrorMessage(errorResponse.status_code)
                ApiResult.error(errorMessage, errorResponse)
            } else {
                // With no positive code, status_message is used, and a null error or a null
                // message falls back to defaultErrorMessage.
                val message = errorResponse?.status_message ?: defaultErrorMessage
                ApiResult.error(message, errorResponse)
            }
        }
    }

    suspend fun <T> getResponse(
        retrofitServiceType: ClientRetrofitServiceType,
        apiCall: suspend () -> Response<T>,
        errorMessage: String
    ): ApiResult<T> {
        return try {
            val baseUrl =
                if (retrofitServiceType == ClientRetrofitServiceType.Colis)
                    bffColisBaseUrl
                else
                    bffBoutiqueBaseUrl
            val response = apiCall()
            if (response.isSuccessful) {
                ApiResult.success(response.body())
            } else {
                handleException(
                    ErrorUtils.parseError(
                        response, apiNetworkManager.getRetrofit(baseUrl)
                    ),
                    errorMessage
                )
            }
        } catch (e: Exception) {
            // Every exception is caught, including failures while parsing the error body, and only
            // a timeout is reported apart from the rest.
            if (e is SocketTimeoutException)
                ApiResult.error("TimeOut", Error.timeout())
            else
                ApiResult.error("Unknown Error", Error.genericError())
        }
    }
}
