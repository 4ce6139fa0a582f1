/*
 * Supplies the TrackingRemote from NetworkModule's single INSTANCE and fails if that method
 * returns null; one shared factory object serves all callers, and get creates nothing of its own.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemote;

public final class NetworkModule_ProvideTrackingRemoteFactory implements Factory<TrackingRemote> {
  @Override
  public TrackingRemote get() {
    return provideTrackingRemote();
  }

  public static NetworkModule_ProvideTrackingRemoteFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrackingRemote provideTrackingRemote() {
    return Preconditions.checkNotNullFromProvides(NetworkModule.INSTANCE.provideTrackingRemote());
  }

  /**
   * The holder class is initialized on the first create call, so the shared instance is built
   * lazily and only once.
   */
  private static final class InstanceHolder {
    private static final NetworkModule_ProvideTrackingRemoteFactory INSTANCE = new NetworkModule_ProvideTrackingRemoteFactory();
  }
}
