/*
 * Assembles a PapLRUseCase from a PapLRRemoteDataSource and an ActivationMapper. Both providers
 * are stored at construction, and get() pulls one value from each, left to right. It passes them
 * to AppModule.providePapLRUseCase and rejects a null result. Callers that already hold both
 * dependencies can skip the providers by using the static method.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ActivationMapper;
import fr.mivaro.lapostemobile.lrmobile.business.interactors.PapLRUseCase;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.PapLRRemoteDataSource;

import javax.inject.Provider;

public final class AppModule_ProvidePapLRUseCaseFactory implements Factory<PapLRUseCase> {
  /**
   * Neither provider is null-checked here; a null provider fails with NullPointerException only
   * when get() runs.
   */
  private final Provider<PapLRRemoteDataSource> papLRRemoteDataSourceProvider;

  private final Provider<ActivationMapper> activationMapperProvider;

  public AppModule_ProvidePapLRUseCaseFactory(
      Provider<PapLRRemoteDataSource> papLRRemoteDataSourceProvider,
      Provider<ActivationMapper> activationMapperProvider) {
    this.papLRRemoteDataSourceProvider = papLRRemoteDataSourceProvider;
    this.activationMapperProvider = activationMapperProvider;
  }

  @Override
  public PapLRUseCase get() {
    // The data source is resolved before the mapper, because Java evaluates arguments left to
    // right.
    return providePapLRUseCase(papLRRemoteDataSourceProvider.get(), activationMapperProvider.get());
  }

  public static AppModule_ProvidePapLRUseCaseFactory create(
      Provider<PapLRRemoteDataSource> papLRRemoteDataSourceProvider,
      Provider<ActivationMapper> activationMapperProvider) {
    return new AppModule_ProvidePapLRUseCaseFactory(papLRRemoteDataSourceProvider, activationMapperProvider);
  }

  public static PapLRUseCase providePapLRUseCase(PapLRRemoteDataSource papLRRemoteDataSource,
      ActivationMapper activationMapper) {
    return Preconditions.checkNotNullFromProvides(AppModule.providePapLRUseCase(papLRRemoteDataSource, activationMapper));
  }
}
