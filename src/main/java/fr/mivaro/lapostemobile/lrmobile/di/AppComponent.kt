/*
 * Declares the singleton Dagger component that joins AppModule, NetworkModule and the two factory
 * modules into one object graph. Its builder takes a Context as a bound instance, which providers
 * such as provideSercaRepository receive. The inject methods fill the @Inject members of the main
 * activity and of the five step fragments.
 */
package fr.mivaro.lapostemobile.lrmobile.di

import android.content.Context

import dagger.BindsInstance
import dagger.Component

import fr.mivaro.lapostemobile.lrmobile.framework.presentation.MainActivity
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFifthStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFirstStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRFourthStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRSecondStepFragment
import fr.mivaro.lapostemobile.lrmobile.framework.presentation.ui.LRThirdStepFragment

import javax.inject.Singleton

@Component(modules = [AppModule::class, NetworkModule::class, TrackingViewModelFactoryModule::class, TrackingFragmentFactoryModule::class])
@Singleton
interface AppComponent {

    @Component.Builder
    interface Builder {

        fun build(): AppComponent

        /**
         * The Context bound here is held by the graph for every provider that asks for Context;
         * Dagger's generated build fails if this call is skipped.
         */
        fun applicationBind(@BindsInstance context: Context): Builder
    }

    // register every activity or fragment class that needs DI
    fun inject(mainActivity: MainActivity)
    fun inject(context: Context)
    /**
     * Each fragment needs its own overload, because Dagger members injection is chosen by the
     * declared parameter type.
     */
    fun inject(fragment: LRFirstStepFragment)
    fun inject(fragment: LRSecondStepFragment)
    fun inject(fragment: LRThirdStepFragment)
    fun inject(fragment: LRFourthStepFragment)
    fun inject(fragment: LRFifthStepFragment)
}
