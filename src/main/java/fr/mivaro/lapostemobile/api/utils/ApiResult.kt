package fr.mivaro.lapostemobile.api.utils

import fr.mivaro.lapostemobile.api.data.Error

/**
 * generic wrapper for API responses
 * @param T Type of API response body to be wrapped
 */
data class ApiResult<out T>(
    val status: Status,
    val data: T?,
    val error: Error?,
    val message: String?
) {

    companion object {

        /**
         * success leaves error and message null, and error leaves data null, so read data only
         * after checking status.
         */
        fun <T> success(data: T?): ApiResult<T> {
            return ApiResult(Status.SUCCESS, data, null,null)
        }

        fun <T> error(message: String, error: Error?): ApiResult<T> {
            return ApiResult(Status.ERROR, null, error,message)
        }
    }

    override fun toString(): String {
        return "Result(status=$status, data=$data, error=$error, message=$message)"
    }


}
