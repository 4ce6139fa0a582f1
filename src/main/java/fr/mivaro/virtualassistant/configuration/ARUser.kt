/*
 * Holds the user's login flag, which is sent to JavaScript as connected.
 */
package fr.mivaro.virtualassistant.configuration

data class ARUser(
    val isUserConnected: Boolean
) {
    val connected get() = isUserConnected
}
