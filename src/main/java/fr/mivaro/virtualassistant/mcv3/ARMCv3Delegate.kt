/*
 * Contract whose getAccessToken answers through a callback taking a Boolean and a nullable String.
 */
package fr.mivaro.virtualassistant.mcv3

interface ARMCv3Delegate {
    fun getAccessToken(callback: (Boolean, String?) -> Unit)
}
