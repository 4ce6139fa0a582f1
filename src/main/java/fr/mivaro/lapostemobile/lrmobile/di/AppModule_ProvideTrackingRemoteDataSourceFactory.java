/*
 * Builds a TrackingRemoteDataSource from a TrackingRemote and a TrackingMapper. The constructor
 * only stores both providers. get() resolves the TrackingRemote first and then the mapper, and
 * hands them to AppModule.provideTrackingRemoteDataSource, throwing NullPointerException if it
 * returns null. The mapper provider can be filled by the shared TrackingMapper factory, and the
 * TrackingRemote type is also used by the PapLR data source factory.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemote;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemoteDataSource;

import javax.inject.Provider;

public final class AppModule_ProvideTrackingRemoteDataSourceFactory implements Factory<TrackingRemoteDataSource> {
  private final Provider<TrackingRemote> trackingServiceProvider;

  private final Provider<TrackingMapper> trackingMapperProvider;

  public AppModule_ProvideTrackingRemoteDataSourceFactory(
      Provider<TrackingRemote> trackingServiceProvider,
      Provider<TrackingMapper> trackingMapperProvider) {
    this.trackingServiceProvider = trackingServiceProvider;
    this.trackingMapperProvider = trackingMapperProvider;
  }

  @Override
  public TrackingRemoteDataSource get() {
    return provideTrackingRemoteDataSource(trackingServiceProvider.get(), trackingMapperProvider.get());
  }

  /**
   * Creates a new factory on every call, since its providers are fixed at construction and never
   * replaced.
   */
  public static AppModule_ProvideTrackingRemoteDataSourceFactory create(
      Provider<TrackingRemote> trackingServiceProvider,
      Provider<TrackingMapper> trackingMapperProvider) {
    return new AppModule_ProvideTrackingRemoteDataSourceFactory(trackingServiceProvider, trackingMapperProvider);
  }

  public static TrackingRemoteDataSource provideTrackingRemoteDataSource(
      TrackingRemote trackingService, TrackingMapper trackingMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTrackingRemoteDataSource(trackingService, trackingMapper));
  }
}
