/*
 * Hands out an ActivationMapper by calling AppModule.provideActivationMapper and failing on a null
 * result. The factory holds no state, so a single instance of it is shared.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ActivationMapper;

public final class AppModule_ProvideActivationMapperFactory implements Factory<ActivationMapper> {
  @Override
  public ActivationMapper get() {
    return provideActivationMapper();
  }

  public static AppModule_ProvideActivationMapperFactory create() {
    // The JVM initializes InstanceHolder only on first access, so this instance is created lazily
    // and only once.
    return InstanceHolder.INSTANCE;
  }

  public static ActivationMapper provideActivationMapper() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideActivationMapper());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideActivationMapperFactory INSTANCE = new AppModule_ProvideActivationMapperFactory();
  }
}
