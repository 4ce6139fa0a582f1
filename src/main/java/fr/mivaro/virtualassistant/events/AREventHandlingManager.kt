/*
 * Holds one process-wide list of event listeners. getInstance creates the single instance lazily
 * under double-checked locking. The copy-on-write list lets listeners join or leave while a
 * dispatch iterates a snapshot.
 */
package fr.mivaro.virtualassistant.events

import java.util.concurrent.CopyOnWriteArrayList

class AREventHandlingManager private constructor() {
    companion object {
        @Volatile
        private var instance: AREventHandlingManager? = null

        fun getInstance() =
            instance ?: synchronized(this) {
                instance ?: AREventHandlingManager().also { instance = it }
            }
    }

    private val callbacks = CopyOnWriteArrayList<(AREvent) -> Unit>()

    fun registerCallback(callback: (AREvent) -> Unit) = callbacks.add(callback)

    fun removeCallback(callback: (AREvent) -> Unit) = callbacks.remove(callback)

    fun clearCallbacks() = callbacks.clear()

    /**
     * Each listener is passed to operatorFunc, which decides how to invoke it.
     */
    fun forEachCallback(operatorFunc: ((AREvent) -> Unit) -> Unit) =
        callbacks.forEach { operatorFunc(it) }
}
