/*
 * Adapts a plain function into a LiveData Observer that is called with every new value.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.activities

import androidx.lifecycle.Observer

internal class FunctionObserver(private val function: (t: Any?) -> Unit) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        function(value)
    }
}
