package fr.mivaro.lapostemobile.features.custom.mvvm

import androidx.lifecycle.LifecycleOwner

/**
 * Each class that is inheriting from a MVVM CustomView should implement the [MvvmCustomView] interface
 * so that all MVVM views have a common behaviour
 */
interface MvvmCustomView<V : MvvmCustomViewState, T : MvvmCustomViewModel<V>> {
    /**
     * Its state is saved and restored by the hosting layout.
     */
    val viewModel: T

    /**
     * Lifecycle owner is only available when the view is attached to a window
     * @param lifecycleOwner: the Android lifecycle owner that manages the view
     */
    fun onLifecycleOwnerAttached(lifecycleOwner: LifecycleOwner)
}
