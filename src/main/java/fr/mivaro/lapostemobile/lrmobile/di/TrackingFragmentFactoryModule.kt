/*
 * Binds FragmentFactory to a TrackingFragmentFactory built around the singleton
 * ViewModelProvider.Factory, so fragments it creates receive the same view-model factory.
 */
package fr.mivaro.lapostemobile.lrmobile.di

import androidx.fragment.app.FragmentFactory
import androidx.lifecycle.ViewModelProvider

import dagger.Module
import dagger.Provides

import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.TrackingFragmentFactory

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object TrackingFragmentFactoryModule {

    @Singleton
    @Provides
    @JvmStatic
    fun provideNoteFragmentFactory(
        viewModelFactory: ViewModelProvider.Factory
    ): FragmentFactory {
        // The view-model factory comes from TrackingViewModelFactoryModule.
        return TrackingFragmentFactory(
            viewModelFactory
        )
    }

}
