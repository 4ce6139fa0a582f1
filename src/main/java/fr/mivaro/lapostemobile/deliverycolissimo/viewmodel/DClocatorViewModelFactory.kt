/*
 * Lets ViewModelProvider build DClocatorViewModel, which needs a repository argument that the
 * default factory cannot supply.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.lapostemobile.deliverycolissimo.repository.DClocationRepository

/**
 * Builds the pick-up point view model with its repository.
 */
class DClocatorViewModelFactory(private val repository: DClocationRepository) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // True for DClocatorViewModel or any of its supertypes, ViewModel included. Each call
        // builds a new instance around the same repository, and any other class gets
        // IllegalArgumentException.
        if (modelClass.isAssignableFrom(DClocatorViewModel::class.java)) {
            return DClocatorViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
