/*
 * Builds the app's ViewModelProvider.Factory from three inputs: tracking list interactors, the
 * places repository and the Sercadia repository. The inputs are held as providers and resolved
 * only when get is called, so this factory can be wired before any of them exists. Whether get
 * returns a shared or a new object depends on the caller wrapping it.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors;
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository;
import fr.mivaro.lapostemobile.utils.places.PlacesRepository;

import javax.inject.Provider;

public final class TrackingViewModelFactoryModule_ProvideTrackingViewModelFactoryFactory implements Factory<ViewModelProvider.Factory> {
  private final Provider<TrackingListInteractors> trackingListInteractorsProvider;

  private final Provider<PlacesRepository> placesRepositoryProvider;

  private final Provider<SercadiaRepository> sercadiaRepositoryProvider;

  /**
   * Stores the providers without calling them; none is checked for null here, so a null provider
   * fails only on get.
   */
  public TrackingViewModelFactoryModule_ProvideTrackingViewModelFactoryFactory(
      Provider<TrackingListInteractors> trackingListInteractorsProvider,
      Provider<PlacesRepository> placesRepositoryProvider,
      Provider<SercadiaRepository> sercadiaRepositoryProvider) {
    this.trackingListInteractorsProvider = trackingListInteractorsProvider;
    this.placesRepositoryProvider = placesRepositoryProvider;
    this.sercadiaRepositoryProvider = sercadiaRepositoryProvider;
  }

  @Override
  public ViewModelProvider.Factory get() {
    // The inputs are resolved left to right, so interactors are built before the places repository
    // and the Sercadia repository when those providers build lazily, and each get returns whatever
    // the providers give.
    return provideTrackingViewModelFactory(trackingListInteractorsProvider.get(), placesRepositoryProvider.get(), sercadiaRepositoryProvider.get());
  }

  public static TrackingViewModelFactoryModule_ProvideTrackingViewModelFactoryFactory create(
      Provider<TrackingListInteractors> trackingListInteractorsProvider,
      Provider<PlacesRepository> placesRepositoryProvider,
      Provider<SercadiaRepository> sercadiaRepositoryProvider) {
    // Returns a new factory object on each call, unlike the network factories, which share one
    // instance.
    return new TrackingViewModelFactoryModule_ProvideTrackingViewModelFactoryFactory(trackingListInteractorsProvider, placesRepositoryProvider, sercadiaRepositoryProvider);
  }

  public static ViewModelProvider.Factory provideTrackingViewModelFactory(
      TrackingListInteractors trackingListInteractors, PlacesRepository placesRepository,
      SercadiaRepository sercadiaRepository) {
    // Throws a NullPointerException if the module method returns null, so callers never receive a
    // null factory.
    return Preconditions.checkNotNullFromProvides(TrackingViewModelFactoryModule.provideTrackingViewModelFactory(trackingListInteractors, placesRepository, sercadiaRepository));
  }
}
