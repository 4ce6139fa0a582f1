/*
 * Turns a ViewModelProvider.Factory provider into a FragmentFactory through
 * TrackingFragmentFactoryModule. Unlike the network factories, create returns a new instance on
 * each call, and nothing is cached here, so every get builds a fresh FragmentFactory unless the
 * caller wraps it.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import androidx.fragment.app.FragmentFactory;
import androidx.lifecycle.ViewModelProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class TrackingFragmentFactoryModule_ProvideNoteFragmentFactoryFactory implements Factory<FragmentFactory> {
  private final Provider<ViewModelProvider.Factory> viewModelFactoryProvider;

  public TrackingFragmentFactoryModule_ProvideNoteFragmentFactoryFactory(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    this.viewModelFactoryProvider = viewModelFactoryProvider;
  }

  @Override
  public FragmentFactory get() {
    // The view model factory is fetched at get time rather than at construction, so the provider
    // may be wired before its target exists.
    return provideNoteFragmentFactory(viewModelFactoryProvider.get());
  }

  public static TrackingFragmentFactoryModule_ProvideNoteFragmentFactoryFactory create(
      Provider<ViewModelProvider.Factory> viewModelFactoryProvider) {
    return new TrackingFragmentFactoryModule_ProvideNoteFragmentFactoryFactory(viewModelFactoryProvider);
  }

  public static FragmentFactory provideNoteFragmentFactory(
      ViewModelProvider.Factory viewModelFactory) {
    // Throws a NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(TrackingFragmentFactoryModule.provideNoteFragmentFactory(viewModelFactory));
  }
}
