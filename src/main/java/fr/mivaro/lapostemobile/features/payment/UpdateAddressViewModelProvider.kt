/*
 * Resolves the UpdateAddressViewModel through Koin when invoked, using the qualifier, saved-state
 * supplier, owner supplier and parameters given at construction.
 */
package fr.mivaro.lapostemobile.features.payment

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [UpdateAddressViewModel] through Koin. */
class UpdateAddressViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // The KClass argument names the definition Koin looks up; the result is typed only as
        // ViewModel, so callers must cast it to use it.
        return activity.getViewModel(qualifier, state, owner, UpdateAddressViewModel::class, parameters)
    }
}
