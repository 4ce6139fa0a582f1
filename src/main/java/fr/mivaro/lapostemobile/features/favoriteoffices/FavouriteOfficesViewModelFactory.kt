/*
 * Builds FavouriteOfficesViewModel from the two repositories it holds and leaves the schedulers at
 * their defaults. create ignores modelClass and casts the new instance to whatever T is requested.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository

class FavouriteOfficesViewModelFactory(
    private val favouriteOfficesRepository: FavouriteOfficesRepository,
    private val postOfficeRepository: PostOfficeRepository
) : ViewModelProvider.NewInstanceFactory() {

    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>) =
        FavouriteOfficesViewModel(
            favouriteOfficesRepository, postOfficeRepository
        ) as T
}
