/*
 * Loading status with an optional message. The private constructor limits instances to LOADED,
 * LOADING and error(msg), the only one that carries a message.
 */
package fr.mivaro.lapostemobile.globals

data class LoadingState private constructor(val status: Status, val msg: String? = null) {
    enum class Status {
        RUNNING,
        SUCCESS,
        FAILED
    }

    companion object {
        val LOADED = LoadingState(Status.SUCCESS)
        val LOADING = LoadingState(Status.RUNNING)
        fun error(msg: String?) = LoadingState(Status.FAILED, msg)
    }
}
