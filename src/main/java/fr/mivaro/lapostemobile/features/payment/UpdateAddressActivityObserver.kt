/*
 * Wraps a function as a LiveData Observer for the address update screen, taking its identity from
 * that function.
 */
package fr.mivaro.lapostemobile.features.payment

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter

/** Adapts a Kotlin function to a LiveData [Observer] for the address update screen. */
internal class UpdateAddressActivityObserver(private val function: Function1<Any?, Unit>) : Observer<Any?>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function

    override fun onChanged(value: Any?) {
        // The value, possibly null, reaches the function uncast; any type check is left to the
        // function.
        function.invoke(value)
    }

    override fun equals(other: Any?): Boolean {
        return other is Observer<*> && other is FunctionAdapter && getFunctionDelegate() == other.getFunctionDelegate()
    }

    /**
     * Hashing the same delegate that equals compares keeps hashCode consistent with equals.
     */
    override fun hashCode(): Int = getFunctionDelegate().hashCode()
}
