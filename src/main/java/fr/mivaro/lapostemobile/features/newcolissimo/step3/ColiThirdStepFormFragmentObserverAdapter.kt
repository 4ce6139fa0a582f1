/*
 * Wraps a function as a LiveData Observer that forwards each new value to it. Two adapters
 * wrapping the same function are equal, and the hash code also comes from that function, so equal
 * adapters share a hash code.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class ColiThirdStepFormFragmentObserverAdapter(private val function: (Any?) -> Unit) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun getFunctionDelegate(): Function<*> = function

    // Adapters wrapping the same function are considered equal
    override fun equals(other: Any?): Boolean =
        other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.functionDelegate

    override fun hashCode(): Int = getFunctionDelegate().hashCode()

}
