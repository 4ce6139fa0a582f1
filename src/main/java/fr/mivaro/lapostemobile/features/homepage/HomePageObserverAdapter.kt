/*
 * Adapts a Kotlin function to a LiveData Observer, much as SAM conversion does. Two adapters
 * wrapping the same function compare equal and hash alike.
 */
package fr.mivaro.lapostemobile.features.homepage

import androidx.lifecycle.Observer

import kotlin.Function
import kotlin.jvm.internal.FunctionAdapter

@Suppress("unchecked_cast")
private class HomePageObserverAdapter<T>(private val function: Function1<T?, Unit?>) : Observer<T?>,
  FunctionAdapter {
  override val functionDelegate = function as Function<*>
  override fun onChanged(value: T?) {
    function(value)
  }
  /**
   * Only the wrapped function is compared. Any other Observer that is also a FunctionAdapter with
   * an equal delegate counts as equal.
   */
  override fun equals(other: Any?) =
    if (other is Observer<*> && other is FunctionAdapter) functionDelegate == other.functionDelegate else false
  override fun hashCode() = functionDelegate.hashCode()
}
