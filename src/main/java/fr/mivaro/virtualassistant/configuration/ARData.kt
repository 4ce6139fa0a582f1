/*
 * Pairs the order data with the configuration that ARConfigModule sends out.
 */
package fr.mivaro.virtualassistant.configuration

data class ARData(
        val extra: ARExtraData,
        val configuration: ARConfig
) {
    val extraData get() = extra
    val config get() = configuration
}
