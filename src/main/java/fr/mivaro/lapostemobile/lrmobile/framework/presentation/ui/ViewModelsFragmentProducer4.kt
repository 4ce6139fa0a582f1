package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import androidx.fragment.app.Fragment
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the fragment itself as the ViewModel store owner
 */
class ViewModelsFragmentProducer4 (private val thisViewModels: Fragment) : Lambda<Fragment>(0), Function0<Fragment> {
    /**
     * Returns the captured fragment on every call, so no new owner is created.
     */
    override fun invoke() = thisViewModels
}
