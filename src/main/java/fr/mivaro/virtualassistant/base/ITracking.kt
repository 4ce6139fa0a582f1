package fr.mivaro.virtualassistant.base

import kotlin.Result

/**
 * Implemented by the host application and supplied through VirtualAssistant.initialize.
 */
interface ITracking {
    // Returns the shipment id to the callback
    fun getShipmentId(callback: (Result<String?>) -> Unit)

}
