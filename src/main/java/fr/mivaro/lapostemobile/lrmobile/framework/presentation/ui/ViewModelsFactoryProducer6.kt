/*
 * Acts as the zero-argument factory supplier for a fragment's ViewModel lookup, choosing between
 * the produced owner and the fragment itself.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Uses the owner's default factory, falling back to the fragment's default factory
 */
class ViewModelsFactoryProducer6(private val ownerProducer: () -> ViewModelStoreOwner,private val thisViewModels: Fragment) : Lambda<ViewModelProvider.Factory>(0), Function0 <ViewModelProvider.Factory>{
    /**
     * The owner's factory is used only when the owner implements
     * HasDefaultViewModelProviderFactory; a plain ViewModelStoreOwner falls through to the
     * fragment's factory. ownerProducer runs on every call.
     */
    override fun invoke(): ViewModelProvider.Factory = (ownerProducer()as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory?: thisViewModels.defaultViewModelProviderFactory
}
