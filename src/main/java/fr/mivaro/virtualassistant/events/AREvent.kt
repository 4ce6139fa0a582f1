/*
 * Holds an event code with an optional message and bridge map payload.
 */
package fr.mivaro.virtualassistant.events

import com.facebook.react.bridge.ReadableMap

class AREvent(val code: Int, val message: String? = null, val data: ReadableMap? = null)
