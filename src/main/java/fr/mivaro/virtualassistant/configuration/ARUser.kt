package fr.mivaro.virtualassistant.configuration

/**
 * Sent to JavaScript as config.user.connected.
 */
data class ARUser(
    val connected: Boolean
)
