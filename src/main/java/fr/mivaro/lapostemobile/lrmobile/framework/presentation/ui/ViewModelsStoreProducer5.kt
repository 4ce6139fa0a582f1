/*
 * A zero-argument function returning the store that holds the ViewModels, taken from whatever
 * owner ownerProducer yields.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda

/**
 * Supplies the ViewModelStore of the produced owner
 */
class ViewModelsStoreProducer5 (private val ownerProducer: () -> ViewModelStoreOwner) : Lambda<ViewModelStore>(0), Function0<ViewModelStore> {
    /**
     * Nothing is cached: ownerProducer runs on every invoke, so a different owner gives a
     * different store.
     */
    override fun invoke() = ownerProducer().viewModelStore
}
