/*
 * Supplies the locator screen's view model, built with the post office and favourites repositories
 * it receives.
 */
package fr.mivaro.lapostemobile.localisateur.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.lapostemobile.localisateur.repository.PostOfficeRepository
import fr.mivaro.lapostemobile.repository.FavouriteOfficesRepository

class LocatorViewModelFactory(
    private val repository: PostOfficeRepository,
    private val favouritesRepository: FavouriteOfficesRepository
) : ViewModelProvider.NewInstanceFactory() {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is ignored, so every request returns a new LocatorViewModel cast to T.
        return LocatorViewModel(repository, favouritesRepository) as T
    }
}
