/*
 * Groups the user, site, canal, env, buildType, optional initialIntent and optional basile
 * settings sent to JavaScript.
 */
package fr.mivaro.virtualassistant.configuration

data class ARConfig(
    val user: ARUser,
    val config: ARConfigData,
    val canal: String,
    val env: Int,
    val buildType: Int,
    val initialIntent: String?,
    val basile: ARBasile?
) {
    val configData get() = config
}
