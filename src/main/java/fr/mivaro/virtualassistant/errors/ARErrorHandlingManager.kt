/*
 * Holds one process-wide list of error listeners. getInstance creates the single instance lazily
 * under double-checked locking. The copy-on-write list lets listeners join or leave while a
 * dispatch is still walking its snapshot.
 */
package fr.mivaro.virtualassistant.errors

import java.util.concurrent.CopyOnWriteArrayList

class ARErrorHandlingManager private constructor() {
    companion object {
        @Volatile
        private var instance: ARErrorHandlingManager? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: ARErrorHandlingManager().also { instance = it }
            }
    }

    private val callbacks = CopyOnWriteArrayList<(ARError) -> Unit>()

    fun registerCallback(callback: (ARError) -> Unit) = callbacks.add(callback)

    /**
     * Lambdas match by identity, so pass the same instance that was registered; a duplicate
     * registration needs one removal per copy.
     */
    fun removeCallback(callback: (ARError) -> Unit) = callbacks.remove(callback)

    fun clearCallbacks() = callbacks.clear()

    fun forEachCallback(operatorFunc: ((ARError) -> Unit) -> Unit) =
        callbacks.forEach { operatorFunc(it) }
}
