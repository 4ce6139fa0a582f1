/*
 * Produces a PlacesRepository from a PlacesApi. The PlacesApi is taken from the stored provider on
 * each get() call and passed to AppModule.providePlacesRepository, whose result must not be null.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.utils.places.PlacesApi;
import fr.mivaro.lapostemobile.utils.places.PlacesRepository;

import javax.inject.Provider;

public final class AppModule_ProvidePlacesRepositoryFactory implements Factory<PlacesRepository> {
  private final Provider<PlacesApi> placesApiProvider;

  public AppModule_ProvidePlacesRepositoryFactory(Provider<PlacesApi> placesApiProvider) {
    this.placesApiProvider = placesApiProvider;
  }

  @Override
  public PlacesRepository get() {
    // The provider is resolved here rather than in the constructor, so every get() does a fresh
    // PlacesApi lookup.
    return providePlacesRepository(placesApiProvider.get());
  }

  public static AppModule_ProvidePlacesRepositoryFactory create(
      Provider<PlacesApi> placesApiProvider) {
    return new AppModule_ProvidePlacesRepositoryFactory(placesApiProvider);
  }

  public static PlacesRepository providePlacesRepository(PlacesApi placesApi) {
    // A null repository from the module throws NullPointerException.
    return Preconditions.checkNotNullFromProvides(AppModule.providePlacesRepository(placesApi));
  }
}
