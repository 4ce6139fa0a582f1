/*
 * Exposes getData to JavaScript: it asks VirtualAssistant.mcv3 for an access token and answers the
 * JavaScript callback with a map holding accessToken only on success.
 */
package fr.mivaro.virtualassistant.mcv3

import android.util.Log
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod
import com.facebook.react.bridge.WritableMap
import fr.mivaro.virtualassistant.base.VirtualAssistant

class ARMCv3Module(reactContext: ReactApplicationContext?) :
    ReactContextBaseJavaModule(reactContext) {

    private val mcv3Manager: ARMCv3Manager = ARMCv3Manager.getInstance()

    @ReactMethod
    fun getData(callback: Callback) {
        Log.v("ARMCv3Module", "getData")
        // Because of the ?. call, when VirtualAssistant.mcv3 is null nothing below runs and the
        // JavaScript callback is never invoked.
        VirtualAssistant.mcv3?.getAccessToken { result ->
            // Only the outcome is logged, never the token itself
            Log.v("ARMCv3Module", "getData | getAccessToken | result : ${if (result.isSuccess) "success" else "failure"}")
            val accessTokenMap: WritableMap = Arguments.createMap()
            if (result.isSuccess) {
                accessTokenMap.putString("accessToken",result.getOrNull())
            }
            // On failure the map is empty, so JavaScript gets an object without accessToken rather
            // than an error.
            callback.invoke(accessTokenMap)
        }
    }
    override fun getName() = "ARMCv3Module"

}
