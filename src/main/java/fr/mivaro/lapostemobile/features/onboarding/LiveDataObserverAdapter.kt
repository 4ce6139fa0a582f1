/*
 * Forwards each LiveData value to the wrapped function. Equality and hash come from that function,
 * so two adapters wrapping the same function are treated as the same observer.
 */
package fr.mivaro.lapostemobile.features.onboarding

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

// Adapts a Kotlin function to a LiveData Observer
internal class LiveDataObserverAdapter(
    private val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    /**
     * Matches any Observer that also implements FunctionAdapter and exposes an equal delegate, not
     * only instances of this class.
     */
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter &&
                this.getFunctionDelegate() == other.getFunctionDelegate()

    override fun hashCode() = function.hashCode()
}
