/*
 * Resolves Step1ViewModel when invoked, passing the stored qualifier, optional state supplier,
 * owner supplier and optional parameters to Koin's getViewModel on the fragment.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import fr.mivaro.lapostemobile.features.newcolissimo.step1.Step1ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class Step1ViewModelGetter(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> Step1ViewModel {
    override fun invoke(): Step1ViewModel {
        return fragment.getViewModel(qualifier, state, owner, Step1ViewModel::class, parameters)
    }
}
