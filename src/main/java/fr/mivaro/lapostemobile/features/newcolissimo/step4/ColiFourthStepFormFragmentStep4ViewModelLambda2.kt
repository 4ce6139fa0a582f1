/*
 * Looks up Step4ViewModel through Koin's getViewModel on invocation, with the qualifier, optional
 * state bundle and parameters it holds.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda

class ColiFourthStepFormFragmentStep4ViewModelLambda2(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<Step4ViewModel>(0), Function0<Step4ViewModel> {
    /**
     * The owner supplier decides which store keeps the instance, so repeated calls for one owner
     * share a single Step4ViewModel.
     */
    override fun invoke(): Step4ViewModel {
        return thisViewModel.getViewModel(
            qualifier, state, owner,
            Step4ViewModel::class, parameters
        )
    }
}
