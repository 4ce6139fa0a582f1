/*
 * Provides the singletons of the tracking feature's data, use-case and mapper layers. Requests
 * flow from TrackingRemote (from NetworkModule) into two data sources: TrackingRemoteDataSource,
 * which maps replies with TrackingMapper, and PapLRRemoteDataSource. Each data source feeds its
 * own use case, PapLRUseCase also taking ActivationMapper, and both use cases are joined in
 * TrackingListInteractors, which the view-model factory module consumes. Every provider is
 * @Singleton, so each type is built once per AppComponent and shared by all its consumers.
 */
package fr.mivaro.lapostemobile.lrmobile.di

import android.content.Context

import dagger.Module
import dagger.Provides

import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ActivationMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentDtoToShipmentMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.ShipmentToRequestShipmentDtoMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TokenMapper
import fr.mivaro.lapostemobile.lrmobile.business.domain.mappers.TrackingMapper
import fr.mivaro.lapostemobile.lrmobile.business.interactors.PapLRUseCase
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingListInteractors
import fr.mivaro.lapostemobile.lrmobile.business.interactors.TrackingUseCase
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.PapLRRemoteDataSource
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemote
import fr.mivaro.lapostemobile.lrmobile.framework.datasource.TrackingRemoteDataSource
import fr.mivaro.lapostemobile.lrmobile.util.DateUtil
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository
import fr.mivaro.lapostemobile.utils.places.PlacesApi
import fr.mivaro.lapostemobile.utils.places.PlacesRepository

import javax.inject.Singleton

import kotlin.jvm.JvmStatic

@Module
object AppModule {

    /**
     * TrackingRemote and TrackingMapper come from this graph, so the data source shares the one
     * Retrofit service with PapLRRemoteDataSource.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideTrackingRemoteDataSource(
        trackingService: TrackingRemote,
        trackingMapper: TrackingMapper
    ): TrackingRemoteDataSource =
        TrackingRemoteDataSource(trackingService, trackingMapper)

    @Singleton
    @Provides
    @JvmStatic
    fun providePapLRRemoteDataSource(
        trackingService: TrackingRemote
    ): PapLRRemoteDataSource =
        PapLRRemoteDataSource(trackingService)

    /**
     * Joins the tracking and activation use cases into the single object that
     * TrackingViewModelFactoryModule passes to the view-model factory.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideTrackingListInteractors(
        trackingUseCase: TrackingUseCase,
        papLRUseCase: PapLRUseCase
    ): TrackingListInteractors {
        return TrackingListInteractors(trackingUseCase, papLRUseCase)
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providePlacesRepository(
        placesApi: PlacesApi
    ): PlacesRepository =
        PlacesRepository(placesApi)


    /**
     * The Context here is the instance given to AppComponent.Builder.applicationBind.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideSercaRepository(ctx: Context): SercadiaRepository =
        SercadiaRepository(ctx)


    @Singleton
    @Provides
    @JvmStatic
    fun provideTrackingUseCase(
        trackingRemoteDataSource: TrackingRemoteDataSource
    ): TrackingUseCase {
        return TrackingUseCase(trackingRemoteDataSource)
    }

    @Singleton
    @Provides
    @JvmStatic
    fun providePapLRUseCase(
        papLRRemoteDataSource: PapLRRemoteDataSource,
        activationMapper: ActivationMapper
    ): PapLRUseCase {
        return PapLRUseCase(papLRRemoteDataSource, activationMapper)
    }


    /**
     * The method name differs from the returned type; Dagger binds by return type, so this is the
     * TokenMapper binding.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideJwtTokenDtoToJwtTokenMapper(): TokenMapper {
        return TokenMapper()
    }

    @Singleton
    @Provides
    @JvmStatic
    fun provideShipmentToRequestShipmentDtoMapper(): ShipmentToRequestShipmentDtoMapper {
        return ShipmentToRequestShipmentDtoMapper()
    }

    @Singleton
    @Provides
    @JvmStatic
    fun provideShipmentDtoToShipmentMapper(): ShipmentDtoToShipmentMapper {
        return ShipmentDtoToShipmentMapper()
    }

    @Singleton
    @Provides
    @JvmStatic
    fun provideTrackingMapper(): TrackingMapper {
        return TrackingMapper()
    }

    @Singleton
    @Provides
    @JvmStatic
    fun provideActivationMapper(): ActivationMapper {
        return ActivationMapper()
    }


    @Singleton
    @Provides
    @JvmStatic
    fun provideShipmentMapper(): ShipmentMapper {
        return ShipmentMapper()
    }

    /**
     * The return type is inferred from the expression, so the binding key is DateUtil; changing
     * the expression to a subtype would change which type consumers can inject.
     */
    @Singleton
    @Provides
    @JvmStatic
    fun provideDateUtils() = DateUtil()
}
