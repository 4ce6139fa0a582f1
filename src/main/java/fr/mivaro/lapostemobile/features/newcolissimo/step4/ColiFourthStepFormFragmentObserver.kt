/*
 * Adapts a one-argument function into a LiveData Observer: onChanged forwards each value
 * unchanged. equals and hashCode follow the wrapped function, so two adapters around the same
 * function compare as the same observer.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import androidx.lifecycle.Observer
import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

internal class ColiFourthStepFormFragmentObserver(
    private val function: Function1<Any?, *>
) : Observer<Any?>, FunctionAdapter {
    override fun onChanged(t: Any?) {
        function.invoke(t)
    }

    override fun equals(obj: Any?): Boolean {
        return if (obj is Observer<*> && obj is FunctionAdapter) {
            getFunctionDelegate() == obj.functionDelegate
        } else false
    }

    override fun hashCode(): Int {
        return getFunctionDelegate().hashCode()
    }

    override fun getFunctionDelegate(): Function<*> {
            return function
        }
}
