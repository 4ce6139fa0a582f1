/*
 * Resolves OrderConfirmationViewModel through Koin for the given activity. It passes the
 * qualifier, the optional saved-state bundle supplier, the owner supplier and the parameter
 * definition through unchanged, and the owner supplier decides which view-model store keeps the
 * instance.
 */
package fr.mivaro.lapostemobile.features.order.activities

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModel
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderConfirmationViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class OrderConfirmationViewModelProvider(
    private val activity: ComponentActivity,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: ParametersDefinition?,
) : () -> ViewModel {
    override fun invoke(): ViewModel {
        // Nothing is cached in this class, so each call asks Koin again, and whether the same
        // instance comes back depends on the owner's store.
        return activity.getViewModel(
            qualifier,
            state,
            owner,
            OrderConfirmationViewModel::class,
            parameters
        )
    }

}
