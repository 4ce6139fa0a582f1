/*
 * Pairs a numeric status code with an optional message, and its companion builds the fixed errors
 * for timeout, refresh failure and unknown cases.
 */
package fr.mivaro.lapostemobile.api.data

data class Error(
    val status_code: Int = 0,
    val status_message: String? = null
) {
    companion object {
        const val SOMETHING_WRONG = "Something went wrong"
        const val UNKNOWN_ERROR = "Unknown Error"
        const val BADREQUEST = "BadRequest"
        const val UNAUTHORIZED = "Unauthorized"
        const val FORBIDDEN = "Forbidden"
        const val NOT_FOUND = "Not found"
        const val TIMEOUT = "TimeOut"
        const val REFRESH_TOKEN_FAILED = "Refresh Token Failed"

        fun timeout() = Error(408, TIMEOUT)

        fun refreshFailed() = Error(900, REFRESH_TOKEN_FAILED)

        fun genericError() = Error(901, UNKNOWN_ERROR)

        /**
         * Matches on the code alone, so any Error with code 900 counts, whatever its message.
         */
        fun isRefreshFailed(error: Error) = error.status_code == 900
    }
}
