/*
 * Each invoke fetches Step4ViewModel through Koin's getViewModel extension on the fragment, using
 * the qualifier, optional state, owner supplier and optional parameters given at construction.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import fr.mivaro.lapostemobile.features.newcolissimo.step4.Step4ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class Step4ViewModelGetter(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Step4ViewModel {
    override fun invoke(): Step4ViewModel {
        return fragment.getViewModel(qualifier, state, owner, Step4ViewModel::class, parameters)
    }
}
