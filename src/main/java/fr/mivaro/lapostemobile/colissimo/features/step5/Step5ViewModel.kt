/*
 * Feeds Step5Activity with the recap data of the recipient-address step. Most values come from a
 * privately owned Step5UseCase, while the weight is read straight from ColissimoDataManager. The
 * address edited on this step is held in the use case. navigateToStep6 copies the use case's
 * step5Data into ColissimoDataManager before calling the router.
 */
package fr.mivaro.lapostemobile.colissimo.features.step5

import android.content.Intent
import android.os.Bundle
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.CountryAddress
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step5.Step5UseCase

class Step5ViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {

    private val usecase = Step5UseCase()

    /**
     * Null when the use case holds no departure country.
     */
    val departureCountry: String?
        get() = usecase.departureCountry?.name

    val arrivalCountryName: String?
        get() = usecase.arrivalCountry?.name

    fun getTotalPriceColis(): Double {
        return usecase.totalPrice
    }

    val weightColis: Double?
        get() = ColissimoDataManager.getColissimo().weight

    fun getSenderAddress(): ColissimoAddress {
        return usecase.senderAddress
    }

    fun getFormatColis(): String {
        return usecase.formatColis
    }

    fun getAddress(): ColissimoAddress {
        return usecase.address
    }

    fun setAddress(colissimoAddress: ColissimoAddress) {
        usecase.address = colissimoAddress
    }

    fun getCountryIsInternational(): Boolean {
        return usecase.getCountryIsInternational()
    }

    fun getArrivalCountry(): CountryAddress {
        return usecase.getArrivalCountry_2()
    }

    fun navigateToStep6(activity: Step5Activity, comingFromRecapitulationScreen: Boolean) {
        // Step-5 data is stored in the shared manager before the navigation call is made.
        ColissimoDataManager.setStep5Data(usecase.step5Data)
        var flags : Int? = null
        // Coming from the recap screen adds FLAG_ACTIVITY_CLEAR_TOP, which removes activities
        // above an already running step 6; otherwise null flags are passed.
        if(comingFromRecapitulationScreen)
            flags =  Intent.FLAG_ACTIVITY_CLEAR_TOP
        router.navigateTo(activity, 6, Bundle(), flags)
    }

    fun isAddressAlreadyExisting(): Boolean {
        // Delegates to the base class's isAddressValid, applied to the address currently held by
        // the use case.
        return isAddressValid(getAddress())
    }

    override fun handleError(error: Throwable) {
    }

    fun isArrivalCountryCodeEqualsTo(isocode: String): Boolean {
        // With no arrival country, the safe call yields null and the comparison returns false for
        // any given code; matching is case-sensitive.
        return usecase.arrivalCountry?.isocode.equals(isocode)
    }
}
