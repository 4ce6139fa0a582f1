package fr.mivaro.lapostemobile.features.custom.mvvm

/**
 * Each class that is inheriting from a MVVM CustomViewModel should implement the [MvvmCustomViewModel] interface
 * so that all MVVM view models have a common behaviour
 */
interface MvvmCustomViewModel<T : MvvmCustomViewState> {
    /**
     * Must be Parcelable so it can be saved with the view.
     */
    var state: T?
}
