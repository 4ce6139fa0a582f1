/*
 * Combines a TrackingUseCase and a PapLRUseCase into TrackingListInteractors. The two providers
 * are kept from construction and queried only inside get(), the tracking one first and the PapLR
 * one second. AppModule.provideTrackingListInteractors then builds the result, which must not be
 * null. Because the providers are resolved on each call, each get() may receive different use case
 * instances, depending on what those providers return.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.interactors.PapLRUseCase;
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors;
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingUseCase;

import javax.inject.Provider;

public final class AppModule_ProvideTrackingListInteractorsFactory implements Factory<TrackingListInteractors> {
  private final Provider<TrackingUseCase> trackingUseCaseProvider;

  private final Provider<PapLRUseCase> papLRUseCaseProvider;

  public AppModule_ProvideTrackingListInteractorsFactory(
      Provider<TrackingUseCase> trackingUseCaseProvider,
      Provider<PapLRUseCase> papLRUseCaseProvider) {
    this.trackingUseCaseProvider = trackingUseCaseProvider;
    this.papLRUseCaseProvider = papLRUseCaseProvider;
  }

  @Override
  public TrackingListInteractors get() {
    // Argument order only decides when each provider runs, since Java evaluates arguments left to
    // right.
    return provideTrackingListInteractors(trackingUseCaseProvider.get(), papLRUseCaseProvider.get());
  }

  public static AppModule_ProvideTrackingListInteractorsFactory create(
      Provider<TrackingUseCase> trackingUseCaseProvider,
      Provider<PapLRUseCase> papLRUseCaseProvider) {
    return new AppModule_ProvideTrackingListInteractorsFactory(trackingUseCaseProvider, papLRUseCaseProvider);
  }

  /**
   * Static path for callers that already hold both use cases.
   */
  public static TrackingListInteractors provideTrackingListInteractors(
      TrackingUseCase trackingUseCase, PapLRUseCase papLRUseCase) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideTrackingListInteractors(trackingUseCase, papLRUseCase));
  }
}
