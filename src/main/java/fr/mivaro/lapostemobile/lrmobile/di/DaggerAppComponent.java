/*
 * Builds the app's object graph from one application Context and hands part of it to MainActivity.
 * The builder takes the Context, build creates the component, and the component's constructor
 * wires every provider at once without creating any service object. Services are built lazily on
 * their first get and then reused for the life of the component. Of the inject methods, only the
 * MainActivity one does work: it gives the activity a fragment factory backed by the shared view
 * model factory.
 */
package fr.mivaro.lapostemobile.lrmobile.di;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.InstanceFactory;
import dagger.internal.Preconditions;

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ActivationMapper;
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper;
import fr.mivaro.lapostemobile.lrmobile.business.interactors.PapLRUseCase;
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors;
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingUseCase;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.PapLRRemoteDataSource;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemote;
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemoteDataSource;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity_MembersInjector;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.common.TrackingFragmentFactory;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFifthStepFragment;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFirstStepFragment;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFourthStepFragment;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepFragment;
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRThirdStepFragment;
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository;
import fr.mivaro.lapostemobile.utils.places.PlacesApi;
import fr.mivaro.lapostemobile.utils.places.PlacesRepository;

import javax.inject.Provider;

public final class DaggerAppComponent {
  private DaggerAppComponent() {
  }

  /**
   * Entry point: callers must pass a non-null Context to applicationBind before calling build, or
   * build fails.
   */
  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private static final class Builder implements AppComponent.Builder {
    /**
     * Stays null until applicationBind is called, which is what build checks for.
     */
    private Context applicationBind;

    @Override
    public Builder applicationBind(Context context) {
      // Rejects null at once with a NullPointerException, so the error points at the caller rather
      // than surfacing later in build.
      this.applicationBind = Preconditions.checkNotNull(context);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException naming Context if applicationBind was never called; calling
      // applicationBind twice keeps only the last Context.
      Preconditions.checkBuilderRequirement(applicationBind, Context.class);
      return new AppComponentImpl(applicationBind);
    }
  }

  private static final class AppComponentImpl implements AppComponent {
    private final AppComponentImpl appComponentImpl = this;

    /**
     * Each provider field is assigned exactly once in initialize; all except
     * applicationBindProvider are DoubleCheck wrappers, so the first get builds the object and
     * every later get on this component returns that same instance.
     */
    private Provider<TrackingRemote> provideTrackingRemoteProvider;

    private Provider<TrackingMapper> provideTrackingMapperProvider;

    private Provider<TrackingRemoteDataSource> provideTrackingRemoteDataSourceProvider;

    private Provider<TrackingUseCase> provideTrackingUseCaseProvider;

    private Provider<PapLRRemoteDataSource> providePapLRRemoteDataSourceProvider;

    private Provider<ActivationMapper> provideActivationMapperProvider;

    private Provider<PapLRUseCase> providePapLRUseCaseProvider;

    private Provider<TrackingListInteractors> provideTrackingListInteractorsProvider;

    private Provider<PlacesApi> providePlacesApiProvider;

    private Provider<PlacesRepository> providePlacesRepositoryProvider;

    private Provider<Context> applicationBindProvider;

    private Provider<SercadiaRepository> provideSercaRepositoryProvider;

    private Provider<ViewModelProvider.Factory> provideTrackingViewModelFactoryProvider;

    private AppComponentImpl(Context context) {

      initialize(context);
    }

    /**
     * Returns a new TrackingFragmentFactory on every call, but each one receives the same cached
     * view model factory.
     */
    private TrackingFragmentFactory trackingFragmentFactory() {
      return new TrackingFragmentFactory(provideTrackingViewModelFactoryProvider.get());
    }

    /**
     * Order matters: each factory receives provider fields assigned earlier, so moving a line
     * above one of its inputs would pass a null provider; for example, the tracking data source
     * takes the remote and mapper providers, so both must already be set.
     */
    @SuppressWarnings("unchecked")
    private void initialize(Context context) {
      this.provideTrackingRemoteProvider = DoubleCheck.provider(NetworkModule_ProvideTrackingRemoteFactory.create());
      this.provideTrackingMapperProvider = DoubleCheck.provider(AppModule_ProvideTrackingMapperFactory.create());
      this.provideTrackingRemoteDataSourceProvider = DoubleCheck.provider(AppModule_ProvideTrackingRemoteDataSourceFactory.create(provideTrackingRemoteProvider, provideTrackingMapperProvider));
      this.provideTrackingUseCaseProvider = DoubleCheck.provider(AppModule_ProvideTrackingUseCaseFactory.create(provideTrackingRemoteDataSourceProvider));
      // Reuses provideTrackingRemoteProvider, so the PapLR data source and the tracking data
      // source share one TrackingRemote.
      this.providePapLRRemoteDataSourceProvider = DoubleCheck.provider(AppModule_ProvidePapLRRemoteDataSourceFactory.create(provideTrackingRemoteProvider));
      this.provideActivationMapperProvider = DoubleCheck.provider(AppModule_ProvideActivationMapperFactory.create());
      this.providePapLRUseCaseProvider = DoubleCheck.provider(AppModule_ProvidePapLRUseCaseFactory.create(providePapLRRemoteDataSourceProvider, provideActivationMapperProvider));
      this.provideTrackingListInteractorsProvider = DoubleCheck.provider(AppModule_ProvideTrackingListInteractorsFactory.create(provideTrackingUseCaseProvider, providePapLRUseCaseProvider));
      this.providePlacesApiProvider = DoubleCheck.provider(NetworkModule_ProvidePlacesApiFactory.create());
      this.providePlacesRepositoryProvider = DoubleCheck.provider(AppModule_ProvidePlacesRepositoryFactory.create(providePlacesApiProvider));
      // The Context already exists, so it is wrapped as-is without DoubleCheck, and get always
      // returns that same object.
      this.applicationBindProvider = InstanceFactory.create(context);
      this.provideSercaRepositoryProvider = DoubleCheck.provider(AppModule_ProvideSercaRepositoryFactory.create(applicationBindProvider));
      // Top of the graph: its first get builds, in turn, the interactors (with their use cases,
      // data sources, remote and mappers), the places repository and the Sercadia repository.
      this.provideTrackingViewModelFactoryProvider = DoubleCheck.provider(TrackingViewModelFactoryModule_ProvideTrackingViewModelFactoryFactory.create(provideTrackingListInteractorsProvider, providePlacesRepositoryProvider, provideSercaRepositoryProvider));
    }

    /**
     * Empty body, so calling it has no effect.
     */
    @Override
    public void inject(Context applicationBind) {
    }

    @Override
    public void inject(MainActivity activity) {
      injectMainActivity(activity);
    }

    /**
     * This and the other fragment inject methods below have empty bodies, so they set nothing on
     * the fragment.
     */
    @Override
    public void inject(LRFifthStepFragment lRFifthStepFragment) {
    }

    @Override
    public void inject(LRFirstStepFragment lRFirstStepFragment) {
    }

    @Override
    public void inject(LRFourthStepFragment lRFourthStepFragment) {
    }

    @Override
    public void inject(LRSecondStepFragment lRSecondStepFragment) {
    }

    @Override
    public void inject(LRThirdStepFragment lRThirdStepFragment) {
    }

    private MainActivity injectMainActivity(MainActivity instance) {
      // On a first call, the view model factory provider builds the whole graph once, then a fresh
      // TrackingFragmentFactory wrapping it is set on the activity; a later activity gets a new
      // fragment factory but the same view model factory.
      MainActivity_MembersInjector.injectFragmentFactory(instance, trackingFragmentFactory());
      return instance;
    }
  }
}
