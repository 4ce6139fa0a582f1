/*
 * Resolves the SummaryViewModel through Koin when invoked, forwarding every lookup argument fixed
 * at construction.
 */
package fr.mivaro.lapostemobile.features.payment

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/** Resolves the [SummaryViewModel] through Koin. */
class SummaryViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: ParametersDefinition?
) : Function0<ViewModel> {
    override fun invoke(): ViewModel {
        // Because the view model lives in the store of the supplied owner, invoking this again for
        // the same activity and qualifier returns the existing instance.
        return activity.getViewModel(qualifier, state, owner, SummaryViewModel::class, parameters)
    }
}
