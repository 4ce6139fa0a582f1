/*
 * Holds the site name and a flag sent to JavaScript under the key desktop.
 */
package fr.mivaro.virtualassistant.configuration

data class ARConfigData(
    val sitename: String,
    val reaSite: Boolean

) {
    val desktop get() = reaSite
}
