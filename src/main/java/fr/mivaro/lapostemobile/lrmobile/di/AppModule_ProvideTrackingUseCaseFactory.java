/*
 * Creates a TrackingUseCase from a TrackingRemoteDataSource. The data source provider is resolved
 * again on every get() and its value passed to AppModule.provideTrackingUseCase, whose result must
 * not be null. This factory links the data source built from a TrackingRemote and TrackingMapper
 * to the use case that the list interactors factory consumes.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingUseCase;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemoteDataSource;

import javax.inject.Provider;

public final class AppModule_ProvideTrackingUseCaseFactory implements Factory<TrackingUseCase> {
  /**
   * Stored unresolved, so a null provider shows up only when get() is called.
   */
  private final Provider<TrackingRemoteDataSource> trackingRemoteDataSourceProvider;

  public AppModule_ProvideTrackingUseCaseFactory(
      Provider<TrackingRemoteDataSource> trackingRemoteDataSourceProvider) {
    this.trackingRemoteDataSourceProvider = trackingRemoteDataSourceProvider;
  }

  @Override
  public TrackingUseCase get() {
    return provideTrackingUseCase(trackingRemoteDataSourceProvider.get());
  }

  public static AppModule_ProvideTrackingUseCaseFactory create(
      Provider<TrackingRemoteDataSource> trackingRemoteDataSourceProvider) {
    return new AppModule_ProvideTrackingUseCaseFactory(trackingRemoteDataSourceProvider);
  }

  public static TrackingUseCase provideTrackingUseCase(
      TrackingRemoteDataSource trackingRemoteDataSource) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTrackingUseCase(trackingRemoteDataSource));
  }
}
