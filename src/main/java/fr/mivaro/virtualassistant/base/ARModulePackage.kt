/*
 * Registers this library's native modules with React Native. It adds no native views. For each
 * React context it builds the configuration, MCv3, error-handling and event-handling modules. Only
 * the configuration module receives the ARData passed in, so JavaScript reads that data through
 * it.
 */
package fr.mivaro.virtualassistant.base

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import fr.mivaro.virtualassistant.configuration.ARConfigModule
import fr.mivaro.virtualassistant.configuration.ARData
import fr.mivaro.virtualassistant.errors.ARErrorHandlingModule
import fr.mivaro.virtualassistant.events.AREventHandlingModule
import fr.mivaro.virtualassistant.mcv3.ARMCv3Module

class ARModulePackage(val data: ARData) : ReactPackage {
    /**
     * The empty list means the package contributes no view managers.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): MutableList<ViewManager<View, ReactShadowNode<*>>> =
        mutableListOf()

    override fun createNativeModules(reactContext: ReactApplicationContext): MutableList<NativeModule> =
        mutableListOf(
            ARConfigModule(reactContext, data), ARMCv3Module(reactContext),
            ARErrorHandlingModule(reactContext), AREventHandlingModule(reactContext)
        )
}
