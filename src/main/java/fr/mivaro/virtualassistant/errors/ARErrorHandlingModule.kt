/*
 * Carries errors raised from JavaScript to native listeners: propagateError wraps its arguments in
 * an ARError and hands it to every callback on the shared ARErrorHandlingManager, synchronously
 * and in registration order.
 */
package fr.mivaro.virtualassistant.errors

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ARErrorHandlingModule(reactContext: ReactApplicationContext) :
    ReactContextBaseJavaModule(reactContext) {

    val manager: ARErrorHandlingManager = ARErrorHandlingManager.getInstance()

    @ReactMethod
    fun propagateError(code: Int, message: String, trace: String? = null) {
        val error = ARError(code, message, trace)
        manager.forEachCallback { it(error) }
    }

    override fun getName() = "ARErrorHandlingModule"
}
