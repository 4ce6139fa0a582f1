/*
 * Exposes the ARData supplied at construction to JavaScript through one bridge method. getData
 * copies the fields into nested writable maps with the keys the JavaScript side reads, such as
 * reaSite becoming desktop and idPackage becoming idParcel. It then passes the finished map to the
 * callback.
 */
package fr.mivaro.virtualassistant.configuration

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.Callback
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.ReactContextBaseJavaModule
import com.facebook.react.bridge.ReactMethod

class ARConfigModule(reactContext: ReactApplicationContext?, private val data: ARData) : ReactContextBaseJavaModule(reactContext) {

    @ReactMethod
    fun getData(callback: Callback) {
        val argumentsData = Arguments.createMap().also { map ->
            val extraData = Arguments.createMap().also {
                it.putString("orderId",data.extraData.orderId)
            }
            val config = Arguments.createMap().also{
                val user = Arguments.createMap().also {
                    it.putBoolean("connected",data.config.user.connected)

                }
                it.putMap("user",user)
                val configData = Arguments.createMap().also{
                    it.putString("sitename",data.config.configData.sitename)
                    it.putBoolean("desktop", data.config.configData.desktop)
                }
                it.putMap("configData",configData)
                it.putString("canal",data.config.canal)
                it.putInt("env",data.config.env)
                it.putInt("buildType",data.config.buildType)
                // A null initialIntent is written as a null value under its key, so the key is
                // still present.
                it.putString("initialIntent",data.config.initialIntent)
                val basile = Arguments.createMap().also{
                    // When basile is absent, idParcel is null, but the basile map is still added,
                    // so JavaScript receives an object with a null idParcel rather than no basile
                    // key.
                    it.putString("idParcel",data.config.basile?.idParcel)

                }
                it.putMap("basile",basile)
            }
            map.putMap("extraData",extraData)
            map.putMap("config",config)
        }

        callback.invoke(argumentsData)
    }

    /**
     * JavaScript looks up this module in NativeModules by this name.
     */
    override fun getName(): String = "ARConfigModule"
}
