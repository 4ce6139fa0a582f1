/*
 * Relays events from JavaScript to native listeners: propagateEvent logs its arguments, wraps them
 * in an AREvent and calls each callback on the shared AREventHandlingManager in registration order
 * on the calling thread.
 */
package fr.mivaro.virtualassistant.events

import android.util.Log
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.ReadableMap

class AREventHandlingModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    val manager: AREventHandlingManager = AREventHandlingManager.getInstance()

    @ReactMethod
    fun propagateEvent(code: Int, message: String? = null, data: ReadableMap? = null) {
        Log.d("AREventHandlingModule", "propagateEvent: code:$code message: $message : data :$data")
        val event = AREvent(code, message, data)
        manager.forEachCallback { it(event) }
    }

    /**
     * Name under which JavaScript looks up this module.
     */
    override fun getName() = "AREventHandlingModule"
}
