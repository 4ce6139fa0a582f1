/*
 * When invoked, returns a Step3ViewModel through Koin's Fragment.getViewModel, passing along the
 * stored fragment, qualifier, optional state supplier, owner supplier and optional parameters
 * without changing any of them.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step3

import android.os.Bundle
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class Step3ViewModelLambda2(private val fragment: Fragment, private val qualifier:Qualifier?, private val state:(() -> Bundle)?, private val owner:() -> ViewModelOwner, private val parameters:(() -> ParametersHolder)?):() -> Step3ViewModel {
    override final fun invoke(): Step3ViewModel {
        return fragment.getViewModel(qualifier, state, owner, Step3ViewModel::class, parameters)
    }
}
