/*
 * Holds a provider of TrackingFragmentFactory and hands MainActivity the value it supplies. create
 * and the constructor only store the provider. injectMembers asks it for one value per call and
 * passes it to the static injectFragmentFactory, which writes the activity's fragmentFactory field
 * directly.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;

import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.TrackingFragmentFactory;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<TrackingFragmentFactory> fragmentFactoryProvider;

  public MainActivity_MembersInjector(Provider<TrackingFragmentFactory> fragmentFactoryProvider) {
    this.fragmentFactoryProvider = fragmentFactoryProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<TrackingFragmentFactory> fragmentFactoryProvider) {
    return new MainActivity_MembersInjector(fragmentFactoryProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Each call gets a value from the provider. Whether that is a new factory or a shared one
    // depends on how the provider is bound.
    injectFragmentFactory(instance, fragmentFactoryProvider.get());
  }

  @InjectedFieldSignature("fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity.fragmentFactory")
  public static void injectFragmentFactory(MainActivity instance,
      TrackingFragmentFactory fragmentFactory) {
    instance.fragmentFactory = fragmentFactory;
  }
}
