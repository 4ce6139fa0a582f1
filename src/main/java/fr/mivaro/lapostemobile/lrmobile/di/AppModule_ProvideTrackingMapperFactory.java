/*
 * Supplies a TrackingMapper via AppModule.provideTrackingMapper, failing on null, and shares one
 * factory instance because it holds no state.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper;

public final class AppModule_ProvideTrackingMapperFactory implements Factory<TrackingMapper> {
  @Override
  public TrackingMapper get() {
    // Calls the module method again on each call; nothing is cached in this class.
    return provideTrackingMapper();
  }

  public static AppModule_ProvideTrackingMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static TrackingMapper provideTrackingMapper() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTrackingMapper());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideTrackingMapperFactory INSTANCE = new AppModule_ProvideTrackingMapperFactory();
  }
}
