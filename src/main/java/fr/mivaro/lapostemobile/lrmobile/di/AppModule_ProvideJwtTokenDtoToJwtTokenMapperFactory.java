/*
 * Supplies a TokenMapper from AppModule.provideJwtTokenDtoToJwtTokenMapper. Both get() and the
 * static method go through the same null-checked call, and create() returns one shared, stateless
 * instance.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TokenMapper;

public final class AppModule_ProvideJwtTokenDtoToJwtTokenMapperFactory implements Factory<TokenMapper> {
  @Override
  public TokenMapper get() {
    return provideJwtTokenDtoToJwtTokenMapper();
  }

  public static AppModule_ProvideJwtTokenDtoToJwtTokenMapperFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static, so callers can get the mapper without a factory; a null from the module raises
   * NullPointerException.
   */
  public static TokenMapper provideJwtTokenDtoToJwtTokenMapper() {
    return Preconditions.checkNotNullFromProvides(AppModule.provideJwtTokenDtoToJwtTokenMapper());
  }

  private static final class InstanceHolder {
    private static final AppModule_ProvideJwtTokenDtoToJwtTokenMapperFactory INSTANCE = new AppModule_ProvideJwtTokenDtoToJwtTokenMapperFactory();
  }
}
