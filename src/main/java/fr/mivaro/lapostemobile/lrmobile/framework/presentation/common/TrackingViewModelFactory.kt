/*
 * Builds the presentation view models for ViewModelProvider, handing each one the interactors or
 * repository it needs from this factory's injected constructor. Each create call returns a new
 * instance; caching across configuration changes is left to ViewModelProvider.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.common

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFirstStepViewModel
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFourthStepViewModel
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepViewModel
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.UpdateAddressViewModel
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import fr.mivaro.lapostemobile.utils.places.PlacesRepository
import fr.mivaro.lapostemobile.utils.places.PlacesViewModel
import javax.inject.Inject

/**
 * The two repositories are public vars, so a reassignment changes what later create calls pass on.
 */
class TrackingViewModelFactory @Inject constructor(
    private val trackingListInteractors: TrackingListInteractors,
    var placesRepository: PlacesRepository,
    var sercaRepository: SercadiaRepository
) : ViewModelProvider.Factory {

    /**
     * The unchecked cast holds because each branch builds exactly the class it matched.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Compares classes by equality, so a subclass or any unlisted view model reaches the else
        // branch and throws IllegalArgumentException.
        return when (modelClass) {
            LRFirstStepViewModel::class.java -> LRFirstStepViewModel(
                trackingListInteractors
            ) as T
            // These two view models take no dependencies.
            LRSecondStepViewModel::class.java -> LRSecondStepViewModel() as T
            UpdateAddressViewModel::class.java -> UpdateAddressViewModel() as T
            LRFourthStepViewModel::class.java -> LRFourthStepViewModel(
                trackingListInteractors
            ) as T
            // This branch and the next one each use one repository.
            PlacesViewModel::class.java -> PlacesViewModel(placesRepository) as T
            SercaViewModel::class.java -> SercaViewModel(sercaRepository)
                    as T
            else -> throw IllegalArgumentException("unknown model class $modelClass")
        }
    }
}
