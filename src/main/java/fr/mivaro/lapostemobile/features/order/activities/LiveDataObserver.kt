/*
 * Adapts a plain Kotlin function into a LiveData observer that passes each emitted value straight
 * to that function.
 */
package fr.mivaro.lapostemobile.features.order.activities

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class LiveDataObserver(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    /**
     * Exposes the wrapped function so that equals and hashCode can compare wrappers by the
     * function they hold.
     */
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    // Two observers are equal when they wrap the same function
    override fun equals(other: Any?): Boolean {
        return if (other is Observer<*> && other is FunctionAdapter) {
            functionDelegate == other.functionDelegate
        } else {
            false
        }
    }

    /**
     * Hashes the delegate, so wrappers that are equal also hash alike.
     */
    override fun hashCode(): Int {
        return functionDelegate.hashCode()
    }
}
