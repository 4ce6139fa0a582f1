/*
 * Resolves CartViewModel through Koin each time it is invoked. The qualifier and the state, owner
 * and parameter suppliers are passed on unchanged.
 */
package fr.mivaro.lapostemobile.features.homepage

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel

import fr.mivaro.lapostemobile.features.cart.CartViewModel

import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

private class CartViewModelProvider(
  private val activity: ComponentActivity,
  private val qualifier: Qualifier?,
  private val state: (() -> Bundle)?,
  private val owner: () -> ViewModelOwner,
  private val parameters: (() -> ParametersHolder)?
  ): Function0<ViewModel>{

  /**
   * Resolution goes through getViewModel on the owner's ViewModelStore. Repeated calls with the
   * same owner and qualifier therefore return the instance already stored there, not a new one.
   */
  override fun invoke(): ViewModel {
    return activity.getViewModel<CartViewModel>(qualifier, state, owner, CartViewModel::class, parameters)
  }
}
