/*
 * Koin module that provides one shared CartHelper, built from an injected dependency and the
 * Android context.
 */
package fr.mivaro.lapostemobile.di

import fr.mivaro.lapostemobile.features.cart.CartHelper
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module

val helperModule = module {
    single {
        CartHelper(get(), androidContext())
    }
}
