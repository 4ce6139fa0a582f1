/*
 * Supplies the PlacesApi from NetworkModule's single INSTANCE and fails if that method returns
 * null; one shared factory object serves all callers.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.utils.places.PlacesApi;

public final class NetworkModule_ProvidePlacesApiFactory implements Factory<PlacesApi> {
  @Override
  public PlacesApi get() {
    return providePlacesApi();
  }

  public static NetworkModule_ProvidePlacesApiFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static PlacesApi providePlacesApi() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.providePlacesApi());
  }

  /**
   * The holder class is initialized on the first create call, so the shared instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvidePlacesApiFactory INSTANCE = new NetworkModule_ProvidePlacesApiFactory();
  }
}
