/*
 * Exception recorded to Crashlytics when a logging call gets none.
 */
package fr.mivaro.lapostemobile.lplogger

class MCV3Exception(message: String? = null, throwable: Throwable? = null) : Exception(message,throwable)
