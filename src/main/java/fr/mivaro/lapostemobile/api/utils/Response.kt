package fr.mivaro.lapostemobile.api.utils

/** A parsed server answer: its data, the error that came with it, and whether the call succeeded. */
class Response<T>(val data: T?, val error: Throwable?, val isSuccess: Boolean) {
    companion object {
        @JvmStatic
        fun <T> createResponse(data: T?, error: Throwable?, isSuccess: Boolean): Response<T> =
            Response(data, error, isSuccess)
    }
}
