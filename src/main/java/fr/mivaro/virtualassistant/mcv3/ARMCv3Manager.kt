/*
 * Process-wide singleton holding at most one ARMCv3Delegate; each set replaces the previous one,
 * and the getter returns null until one is set.
 */
package fr.mivaro.virtualassistant.mcv3

class ARMCv3Manager private constructor() {
    companion object {
        @Volatile
        private var instance: ARMCv3Manager? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: ARMCv3Manager().also { instance = it }
            }
    }

    private var delegate: ARMCv3Delegate? = null

    fun setARMCv3Delegate(delegate: ARMCv3Delegate) {
        this.delegate = delegate
    }

    fun getARMCv3Delegate(): ARMCv3Delegate? = delegate
}
