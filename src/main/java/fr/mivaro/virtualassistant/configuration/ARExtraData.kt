/*
 * Holds the optional order id, which is sent to JavaScript as extraData.orderId.
 */
package fr.mivaro.virtualassistant.configuration

data class ARExtraData(
        val orderId: String?
)
