/*
 * Resolves SercaViewModel from Koin when invoked, passing on the stored qualifier, optional state
 * bundle, owner supplier and optional parameter holder unchanged.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import android.os.Bundle
import androidx.fragment.app.Fragment
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier
import kotlin.jvm.internal.Lambda

class ColiFourthStepFormFragmentSercaViewModelLambda4(
    private val thisViewModel: Fragment,
    private val qualifier: Qualifier?,
    private val state: Function0<Bundle>?,
    private val owner: Function0<ViewModelOwner>,
    private val parameters: Function0<ParametersHolder>?
) : Lambda<SercaViewModel>(0), Function0<SercaViewModel> {
    /**
     * Because the store comes from the owner supplier, invoking this again for the same fragment
     * returns the already-created SercaViewModel.
     */
    override fun invoke(): SercaViewModel {
        return thisViewModel.getViewModel(
            qualifier, state, owner,
            SercaViewModel::class, parameters
        )
    }
}
