/*
 * Builds a PapLRRemoteDataSource from a TrackingRemote. The TrackingRemote provider is stored at
 * construction and queried only when get() runs. AppModule.providePapLRRemoteDataSource then
 * builds the result, and a null result is rejected.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.framework.datasource.PapLRRemoteDataSource;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemote;

import javax.inject.Provider;

public final class AppModule_ProvidePapLRRemoteDataSourceFactory implements Factory<PapLRRemoteDataSource> {
  /**
   * Kept unresolved so the TrackingRemote is fetched on each get() call, not when the factory is
   * wired.
   */
  private final Provider<TrackingRemote> trackingServiceProvider;

  public AppModule_ProvidePapLRRemoteDataSourceFactory(
      Provider<TrackingRemote> trackingServiceProvider) {
    this.trackingServiceProvider = trackingServiceProvider;
  }

  @Override
  public PapLRRemoteDataSource get() {
    return providePapLRRemoteDataSource(trackingServiceProvider.get());
  }

  /**
   * Each call builds a new factory, because every factory carries the provider it was given.
   */
  public static AppModule_ProvidePapLRRemoteDataSourceFactory create(
      Provider<TrackingRemote> trackingServiceProvider) {
    return new AppModule_ProvidePapLRRemoteDataSourceFactory(trackingServiceProvider);
  }

  public static PapLRRemoteDataSource providePapLRRemoteDataSource(TrackingRemote trackingService) {
    return Preconditions.checkNotNullFromProvides(AppModule.providePapLRRemoteDataSource(trackingService));
  }
}
