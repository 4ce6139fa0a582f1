/*
 * Kinds of log entry passed to LPFirebaseLoggerInterface.addLog.
 */
package fr.mivaro.lapostemobile.lplogger

enum class LogType {
    MCV3,
    NotFatalError,
    Log
}
