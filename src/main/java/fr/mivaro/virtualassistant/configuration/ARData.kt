package fr.mivaro.virtualassistant.configuration

/**
 * Passed unchanged from ARModulePackage to ARConfigModule, which sends both parts to JavaScript.
 */
data class ARData(
        val extraData: ARExtraData,
        val config: ARConfig
)
