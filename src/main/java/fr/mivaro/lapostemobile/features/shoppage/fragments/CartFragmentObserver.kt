/*
 * Adapts a plain Kotlin function into a LiveData Observer that forwards each changed value to it;
 * equality and hash code come from that function, so two wrappers of the same function count as
 * one observer.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

internal class CartFragmentObserver(
    internal val function: (Any?) -> Unit
) : Observer<Any?>, FunctionAdapter {

    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        // Both interfaces are required, so an ordinary Observer never equals this wrapper.
        if (other is Observer<*> && other is FunctionAdapter) {
            return functionDelegate == other.functionDelegate
        }
        return false
    }

    override fun hashCode(): Int = functionDelegate.hashCode()
}
