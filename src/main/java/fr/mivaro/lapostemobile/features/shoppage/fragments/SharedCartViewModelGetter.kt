/*
 * Resolves the cart view model on demand: each invoke calls Koin's getViewModel on the fragment
 * with the stored qualifier, optional state bundle, owner supplier and optional parameters.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

import androidx.fragment.app.Fragment
import android.os.Bundle
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import org.koin.androidx.viewmodel.ViewModelOwner
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.qualifier.Qualifier

class SharedCartViewModelGetter(
    private val fragment: Fragment,
    private val qualifier: Qualifier?,
    private val state: (() -> Bundle)?,
    private val owner: () -> ViewModelOwner,
    private val parameters: (() -> ParametersHolder)?,
) : () -> CartViewModel {
    override fun invoke(): CartViewModel {
        return fragment.getViewModel(qualifier, state, owner, CartViewModel::class, parameters)
    }
}
