/*
 * Drives step 1 of the Colissimo flow: picking departure and arrival countries and a parcel
 * weight, then opening step 2. Step1UseCase holds the working Step1Data and the country lists.
 * Each change is copied into ColissimoDataManager and followed by a summary price update. Weight
 * bounds come from the selected arrival country, with fixed defaults.
 */
package fr.mivaro.lapostemobile.colissimo.features.step1

import android.content.Context
import android.content.Intent
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step1Data
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step1.Step1UseCase

import io.reactivex.SingleObserver

class Step1ViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {

    private val usecase = Step1UseCase()
    /**
     * Threshold for canGoToStep2, separate from the country-based minWeight; the check is strict,
     * so exactly 0.250 fails.
     */
    val minimalWeight = 0.250

    override fun handleError(error: Throwable) {
        TODO("not implemented")
    }

    val step1Data: Step1Data
        get() = usecase.step1Data


    val departureCountryList: MutableList<Country>
        get() = usecase.departureCountryList

    val arrivalCountryList: MutableList<Country>
        get() = usecase.arrivalCountryList


    /**
     * Stores the country in the use case, pushes its step-1 data to ColissimoDataManager, then
     * recomputes the summary price.
     */
    fun setDepartureCountry(context: Context, departureCountryId: String) {
        usecase.setDepartureCountry(departureCountryId)
        ColissimoDataManager.setStep1Data(usecase.step1Data)

        usecase.updateSummaryPrice(context)
    }

    fun setArrivalCountry(context: Context, arrivalCountryId: String) {
        usecase.setArrivalCountry(arrivalCountryId)
        ColissimoDataManager.setStep1Data(usecase.step1Data)

        usecase.updateSummaryPrice(context)
    }

    /**
     * Always answers through onSuccess: true after storing an accepted weight in
     * ColissimoDataManager and the use case and updating the price, false with nothing stored.
     */
    fun setWeight(context: Context, weight: Double, weightObserver: SingleObserver<kotlin.Boolean>) {
        if (isWeightOnAuthorizedRange(weight)) {
            ColissimoDataManager.getColissimo().weight = weight
            usecase.setWeight(weight)
            usecase.updateSummaryPrice(context)

            weightObserver.onSuccess(true)
        } else {
            weightObserver.onSuccess(false)
        }
    }

    fun updateSummaryPrice(context: Context) {
        usecase.updateSummaryPrice(context)
    }

    /**
     * False when no arrival country matches; the bounds are inclusive, so with poidsmax 20.0 a
     * weight of 20.0 passes and 20.01 fails.
     */
    private fun isWeightOnAuthorizedRange(weight: Double): Boolean {
        val selectedArrivalCountry = ColissimoDataManager.getArrivalCountryById(usecase.step1Data.arrivalCountryId)

        return selectedArrivalCountry != null &&
                weight >= minWeight && weight <= maxWeight
    }

    /**
     * Uses poidsmin only when it is positive; a missing country, null or 0 gives 0.01.
     */
    val minWeight: Double
        get() {
            val selectedArrivalCountry = ColissimoDataManager.getArrivalCountryById(usecase.step1Data.arrivalCountryId)
            var minweight = .01
            if (selectedArrivalCountry != null && selectedArrivalCountry.poidsmin != null && selectedArrivalCountry.poidsmin!! > 0) {
                minweight = selectedArrivalCountry.poidsmin ?: minweight
            }
            return minweight
        }

    /**
     * Same rule as minWeight with a 30.0 default, so poidsmax -1 yields 30.0.
     */
    val maxWeight: kotlin.Double
        get() {
            val selectedArrivalCountry = ColissimoDataManager.getArrivalCountryById(usecase.step1Data.arrivalCountryId)
            var maxweight = 30.0
            if (selectedArrivalCountry != null && selectedArrivalCountry.poidsmax != null && selectedArrivalCountry.poidsmax!! > 0) {
                maxweight = selectedArrivalCountry.poidsmax ?: maxweight
            }
            return maxweight
        }

    fun canGoToStep2(): Boolean {
        return usecase.step1Data.weight > minimalWeight
    }

    fun navigateToStep2(activity: Step1Activity, comingFromRecapitulationScreen: Boolean) {

        val bundle = Bundle()
        bundle.putBoolean("WEIGHT_ABOVE_AUTHORIZED_LIMITATION_EXTRA_KEY", usecase.checkWeightNotAboveAuthorizedLimit())
        var intentFlags: Int? = null
        // CLEAR_TOP is set only on return from the recap; otherwise the flags stay null.
        if (comingFromRecapitulationScreen) {
            intentFlags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        }

        ColissimoDataManager.setStep1Data(usecase.step1Data)

        // 2 is the step 2 screen
        router.navigateTo(activity, 2, bundle, intentFlags)
    }
}
