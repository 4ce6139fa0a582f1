/*
 * Logger contract: init with a UUID, then add typed entries with an optional message and
 * exception.
 */
package fr.mivaro.lapostemobile.lplogger

import java.util.UUID

interface LPFirebaseLoggerInterface {
    fun init(uuid: UUID)
    fun addLog(
        type: LogType,
        className: String,
        methodeName: String,
        message: String = "",
        exception: Exception? = null
    )

}
