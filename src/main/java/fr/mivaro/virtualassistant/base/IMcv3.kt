package fr.mivaro.virtualassistant.base

import kotlin.Result

/**
 * Implemented by the host application and supplied through VirtualAssistant.initialize: the MC V3
 * (sign-in) calls the assistant makes.
 */
interface IMcv3 {
    // Returns the access token of the signed-in user to the callback
    fun getAccessToken(callback: (Result<String?>) -> Unit)
}
