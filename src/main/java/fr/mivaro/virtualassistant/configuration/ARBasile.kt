/*
 * Holds the optional package id, which is sent to JavaScript as idParcel.
 */
package fr.mivaro.virtualassistant.configuration

data class ARBasile(
        val idPackage: String?
) {
    val idParcel get() = idPackage
}
