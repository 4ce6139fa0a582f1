/*
 * Resolves PlacesViewModel through Koin's getViewModel each time it is invoked. It forwards the
 * optional qualifier, bundle supplier and parameter supplier it was built with.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda

class ColiFourthStepFormFragmentPlacesViewModelLambda6(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<PlacesViewModel>(0), Function0<PlacesViewModel> {
    /**
     * The owner supplier picks the ViewModelStore, so repeated calls with the same owner return
     * the same instance instead of creating a new one.
     */
    override fun invoke(): PlacesViewModel {
        return thisViewModel.getViewModel(
            qualifier, state, owner,
            PlacesViewModel::class, parameters
        )
    }
}
