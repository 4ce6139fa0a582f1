/*
 * Resolves OnBoardingViewModel through Koin's getViewModel each time it is invoked. It passes the
 * stored qualifier, the optional saved-state bundle supplier, the owner supplier and the optional
 * parameters straight through, so the view model's scope depends entirely on the owner supplied.
 */
package fr.mivaro.lapostemobile.features.onboarding

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

internal class OnBoardingViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?
) : (() -> ViewModel) {
    /**
     * Returns the base ViewModel type, so callers must cast the result to use onboarding members.
     */
    override fun invoke(): ViewModel {
        return activity.getViewModel(
            qualifier,
            state,
            owner,
            OnBoardingViewModel::class,
            parameters
        )
    }
}
