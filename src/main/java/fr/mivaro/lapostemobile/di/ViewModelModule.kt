/*
 * Declares a Koin module that tells the dependency container how to build each screen's ViewModel.
 * A screen asks for a ViewModel by type, Koin runs the matching lambda, and each get() inside it
 * looks up a constructor dependency by its parameter type among the definitions of the other
 * loaded modules. The module must be loaded with startKoin alongside the modules that provide
 * those dependencies. Otherwise the lookup fails when a screen first requests the ViewModel, not
 * at startup.
 */
package fr.mivaro.lapostemobile.di

import fr.mivaro.lapostemobile.features.arkitmesure.AROnBoardingViewModel
import fr.mivaro.lapostemobile.features.cart.CartViewModel
import fr.mivaro.lapostemobile.features.cart.colissimoCartDetail.ColissimoCartDetailsViewModel
import fr.mivaro.lapostemobile.features.colissimo.ColissimoDetailsViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.step1.Step1ViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.step2.Step2ViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.step3.Step3ViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.step4.Step4ViewModel
import fr.mivaro.lapostemobile.features.newcolissimo.step5.Step5ViewModel
import fr.mivaro.lapostemobile.features.noglue.NoGlueViewModel
import fr.mivaro.lapostemobile.features.onboarding.ConsentViewModel
import fr.mivaro.lapostemobile.features.onboarding.OnBoardingViewModel
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderConfirmationViewModel
import fr.mivaro.lapostemobile.features.order.viewmodels.OrderViewModel
import fr.mivaro.lapostemobile.features.order.viewmodels.PhysicalProductViewModel
import fr.mivaro.lapostemobile.features.payment.PaymentViewModel
import fr.mivaro.lapostemobile.features.payment.SummaryViewModel
import fr.mivaro.lapostemobile.features.payment.UpdateAddressViewModel
import fr.mivaro.lapostemobile.features.places.PlacesViewModel
import fr.mivaro.lapostemobile.features.profile.viewmodels.LoginInscriptionViewModel
import fr.mivaro.lapostemobile.features.profile.viewmodels.ProfileViewModel
import fr.mivaro.lapostemobile.features.shoppage.ShopViewModel
import fr.mivaro.lapostemobile.features.shoppage.domain.ReexDetailsViewModel
import fr.mivaro.lapostemobile.features.shortcuts.ShortcutsViewModel
import fr.mivaro.lapostemobile.features.transverse.EditoViewModel
import fr.mivaro.lapostemobile.features.transverse.lin.EditoLinViewModel
import fr.mivaro.lapostemobile.sercadia.viewmodel.SercaViewModel
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * Using viewModel rather than factory or single keeps the instance in the requesting owner's
 * ViewModelStore. It then survives configuration changes and is cleared with that owner instead of
 * being shared across the app.
 */
val viewModelModule = module {

    viewModel { OnBoardingViewModel() }
    viewModel { ConsentViewModel() }
    viewModel { ShortcutsViewModel() }
    // get() takes its target type from the constructor parameter. Adding or retyping a parameter
    // needs a matching definition in some loaded module.
    viewModel { ShopViewModel(get()) }
    viewModel { CartViewModel(get()) }
    viewModel { LoginInscriptionViewModel() }
    viewModel { SummaryViewModel(get()) }
    viewModel { ColissimoDetailsViewModel(get()) }
    viewModel { ColissimoCartDetailsViewModel() }
    viewModel { ReexDetailsViewModel() }
    viewModel { UpdateAddressViewModel(get()) }
    viewModel { SercaViewModel(get()) }
    viewModel { PlacesViewModel(get()) }
    viewModel { ProfileViewModel(get()) }
    viewModel { PaymentViewModel(get()) }
    viewModel { OrderViewModel(get()) }
    // Each get() resolves one constructor argument separately, by that argument's own declared
    // type.
    viewModel { OrderConfirmationViewModel(get(), get()) }
    viewModel { PhysicalProductViewModel() }
    viewModel { EditoViewModel() }
    viewModel { EditoLinViewModel() }
    viewModel { AROnBoardingViewModel() }
    viewModel { NoGlueViewModel() }
    // These step ViewModels take no constructor arguments, so Koin supplies them no dependencies.
    viewModel { Step1ViewModel() }
    viewModel { Step2ViewModel() }
    viewModel { Step3ViewModel() }
    viewModel { Step4ViewModel() }
    viewModel { Step5ViewModel() }
}
