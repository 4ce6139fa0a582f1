/*
 * When invoked, returns a PlacesViewModel by calling Koin's Fragment.getViewModel with the stored
 * fragment, qualifier, saved-state supplier, owner supplier and parameter supplier. The nullable
 * suppliers are passed through unchanged, and Koin decides whether to create a new instance or
 * reuse one.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class PlacesViewModelLambda6(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : Function0<PlacesViewModel> {
  public final override fun invoke(): PlacesViewModel = this.fragment.getViewModel(this.qualifier, this
      .state, this.owner, PlacesViewModel::class, this.parameters)
}
