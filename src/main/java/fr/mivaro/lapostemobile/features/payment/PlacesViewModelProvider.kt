/*
 * Resolves a PlacesViewModel through Koin each time it is invoked, forwarding the qualifier,
 * saved-state supplier, owner supplier and parameters exactly as given.
 */
package fr.mivaro.lapostemobile.features.payment

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [PlacesViewModel] through Koin. */
class PlacesViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Koin keeps the view model in the store of the owner that owner returns, so later calls
        // for that owner reuse the same instance instead of building one.
        return activity.getViewModel(qualifier, state, owner, PlacesViewModel::class, parameters)
    }
}
