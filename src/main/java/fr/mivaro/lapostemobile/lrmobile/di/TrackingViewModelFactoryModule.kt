/*
 * Binds ViewModelProvider.Factory to TrackingViewModelFactory, handing it the tracking
 * interactors, the places repository and the Sercadia repository from the graph.
 * TrackingFragmentFactoryModule then consumes this factory.
 */
package fr.mivaro.lapostemobile.lrmobile.di

import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.TrackingViewModelFactory
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository
import fr.mivaro.lapostemobile.utils.places.PlacesRepository

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object TrackingViewModelFactoryModule {

    @Singleton
    @Provides
    @JvmStatic
    fun provideTrackingViewModelFactory(
        trackingListInteractors: TrackingListInteractors,
        placesRepository: PlacesRepository,
        sercadiaRepository: SercadiaRepository
    ): ViewModelProvider.Factory {
        // All three dependencies are singletons from AppModule, so every view model this factory
        // builds shares them.
        return TrackingViewModelFactory(trackingListInteractors, placesRepository, sercadiaRepository)
    }
}
