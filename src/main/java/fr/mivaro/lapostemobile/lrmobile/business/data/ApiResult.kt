/*
 * Wraps a call outcome as nullable data, an error code, a GenericError or a loading flag. Each
 * factory sets one field and leaves the rest at their defaults.
 */
package fr.mivaro.lapostemobile.lrmobile.business.data

data class ApiResult<out T>(
    val data: T? = null,
    val errorCode: Int? = null,
    val genericError: GenericError? = null,
    val loading: Boolean = false
) {
    companion object {
        /**
         * success(null) equals ApiResult() built with all defaults.
         */
        fun <T> success(data: T?): ApiResult<T> =
            ApiResult(data = data)

        fun <T> errorWithCode(genericError: GenericError): ApiResult<T> =
            ApiResult(genericError = genericError)

        fun <T> loading(): ApiResult<T> =
            ApiResult(loading = true)
    }
}
