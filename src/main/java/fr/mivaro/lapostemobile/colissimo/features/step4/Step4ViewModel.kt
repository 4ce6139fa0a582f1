/*
 * View model for step four. Most values come from an in-memory Step4UseCase that holds the
 * address, countries, format and price. Weight and country ids are read straight from
 * ColissimoDataManager. Moving on to step 5 first copies the use case's step data into that
 * manager. The customs check matches the stored country pair against the repository's formalities
 * list.
 */
package fr.mivaro.lapostemobile.colissimo.features.step4

import android.content.Intent
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.repository.CustomsFormalitiesRepository
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step4.Step4UseCase

class Step4ViewModel(
    routerSchemeClass: IRouterSchemeClass,
    private val repository: CustomsFormalitiesRepository
) :
    BaseViewModel(routerSchemeClass) {
    /**
     * A fresh use case is created with each view model, so its data lives only as long as this
     * instance.
     */
    private var usecase: Step4UseCase = Step4UseCase()

    fun navigateToStep5(activity: Step4Activity, comingFromRecapitulationScreen: Boolean) {
        // The data is saved before navigating, so the shared manager already holds it when step 5
        // opens.
        ColissimoDataManager.setStep4Data(usecase.step4Data)

        var intentFlags: Int? = null

        // Only a return from the recap screen sets FLAG_ACTIVITY_CLEAR_TOP; otherwise null flags
        // are passed to the router.
        if (comingFromRecapitulationScreen)
            intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP

        router.navigateTo(activity, 5, Bundle(), intentFlags)
    }

    fun getDepartureCountry(): String? = usecase.departureCountry?.name

    fun getArrivalCountry(): String? = usecase.arrivalCountry?.name

    fun getTotalPriceColis(): Double = usecase.totalPrice

    fun getWeightColis(): Double? = ColissimoDataManager.getColissimo().weight

    fun getFormatColis(): String? = usecase.formatColis

    fun setAddress(colissimoAddress: ColissimoAddress) {
        usecase.setAddress(colissimoAddress)
    }

    fun getAddress(): ColissimoAddress {
        return usecase.getAddress()
    }

    fun isDepartureCountryEqualsToCountryAccount(countryAccountIsoCode: String): Boolean =
        usecase.isDepartureCountryEqualsToCountryAccount(countryAccountIsoCode)

    /**
     * True when the use case's current address passes isAddressValid.
     */
    fun isAddressAlreadyExisting(): Boolean {
        return isAddressValid(getAddress())
    }

    fun checkIfCustomsFormalitiesNeeded(): Boolean {
        // The first entry whose departure and arrival ids both match decides the result. A nonzero
        // has_customs_formalities, e.g. 1, means formalities are needed. If no pair matches, the
        // result is false.
        for (customsFormalities in repository.getFormalities()) {
            if (customsFormalities.departure_country_id == ColissimoDataManager.getColissimo().departureCountryId
                && customsFormalities.arrival_country_id == ColissimoDataManager.getColissimo().arrivalCountryId
            ) {
                return customsFormalities.has_customs_formalities != 0
            }
        }

        return false
    }

    fun getCountryIsInternational(): Boolean = usecase.getCountryIsInternational()

    override fun handleError(error: Throwable) {}

}
