/*
 * Koin module that registers each repository as a singleton, so every injection point shares one
 * instance, created lazily on first request; the module has to be loaded at Koin start-up for
 * these to resolve.
 */
package fr.mivaro.lapostemobile.di

import android.content.Context
import fr.mivaro.lapostemobile.api.remote.repository.ConfirmationRepo
import fr.mivaro.lapostemobile.features.homepage.HomeRepository
import fr.mivaro.lapostemobile.features.order.data.OrderRepository
import fr.mivaro.lapostemobile.features.payment.PaymentRepository
import fr.mivaro.lapostemobile.features.places.PlacesApi
import fr.mivaro.lapostemobile.features.places.PlacesRepository
import fr.mivaro.lapostemobile.features.profile.ProfileRepository
import fr.mivaro.lapostemobile.features.shoppage.ShopRepository
import fr.mivaro.lapostemobile.features.suivi.SuiviRepository
import fr.mivaro.lapostemobile.sercadia.repository.SercadiaRepository
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val repositoryModule =
    module {
        single { ShopRepository() }
        // androidContext() throws unless an Android context was supplied when Koin was started.
        single { HomeRepository(androidContext()) }
        single { PaymentRepository() }
        single { SuiviRepository() }
        single { SercadiaRepository(get<Context>()) }
        // Needs a PlacesApi definition among the loaded modules, or resolution fails when
        // PlacesRepository is first requested.
        single { PlacesRepository(get<PlacesApi>()) }
        single { OrderRepository() }
        single { ConfirmationRepo() }
        single { ProfileRepository() }
    }
