/*
 * Immutable holder pairing an error code and message with an optional trace.
 */
package fr.mivaro.virtualassistant.errors

class ARError(val code: Int, val message: String, val trace: String? = null)
