/*
 * Yields a SercadiaRepository built by AppModule.provideSercaRepository from an Android Context.
 * The Context is pulled from the stored provider each time get() runs, and a null repository makes
 * the call throw.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository;

import javax.inject.Provider;

public final class AppModule_ProvideSercaRepositoryFactory implements Factory<SercadiaRepository> {
  private final Provider<Context> ctxProvider;

  public AppModule_ProvideSercaRepositoryFactory(Provider<Context> ctxProvider) {
    this.ctxProvider = ctxProvider;
  }

  @Override
  public SercadiaRepository get() {
    return provideSercaRepository(ctxProvider.get());
  }

  public static AppModule_ProvideSercaRepositoryFactory create(Provider<Context> ctxProvider) {
    return new AppModule_ProvideSercaRepositoryFactory(ctxProvider);
  }

  /**
   * Static entry point for callers that already hold a Context and need no factory or provider.
   */
  public static SercadiaRepository provideSercaRepository(Context ctx) {
    return Preconditions.checkNotNullFromProvides(AppModule.provideSercaRepository(ctx));
  }
}
