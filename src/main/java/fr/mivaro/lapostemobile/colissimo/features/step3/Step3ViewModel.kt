/*
 * Step3ViewModel is the view model for the weight step. It checks an entered weight against bounds
 * taken from the arrival country in ColissimoDataManager. When a weight is accepted, it stores it
 * in both the use case and the shared parcel, then recomputes the price. A repository lookup of
 * the departure/arrival pair decides whether customs formalities apply, which the caller can use
 * to choose between routes 31 and 4. Both navigation methods copy step3Data into the shared
 * manager before routing.
 */
package fr.mivaro.lapostemobile.colissimo.features.step3

import android.content.Context
import android.content.Intent.FLAG_ACTIVITY_CLEAR_TOP
import android.os.Bundle

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.repository.CustomsFormalitiesRepository
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step3Data
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.step3.Step3UseCase

import io.reactivex.SingleObserver

class Step3ViewModel(routerSchemeClass: IRouterSchemeClass,  private val repository: CustomsFormalitiesRepository) : BaseViewModel(routerSchemeClass) {
    private var usecase: Step3UseCase = Step3UseCase()

    val departureCountry: String?
        get() {
            val country = usecase.departureCountry
            return if (country != null) country.name else null
        }

    val arrivalCountry: String?
        get() {
            val country = usecase.arrivalCountry
            return if (country != null) country.name else null
        }

    val price: Double?
        get() = usecase.price

    val minimalWeight: Double = 0.25


    /**
     * This value is read from the shared parcel rather than the use case, and setWeight keeps the
     * two in step.
     */
    val weightColis: Double?
        get() = ColissimoDataManager.getColissimo().weight


    val formatColis: String?
        get() = usecase.formatColis


    val step3Data: Step3Data
        get() = usecase.step3Data

    /**
     * Set the colis weight and check if value is inside range
     */
    fun setWeight(context: Context, weight: Double, weightObserver: SingleObserver<Boolean>) {
        // The observer always gets onSuccess and never onError. A rejected weight reports false
        // and leaves all state unchanged. An accepted one updates the use case, the shared parcel
        // and the price, in that order, before reporting true.
        if (isWeightOnAuthorizedRange(weight)) {
            usecase.setWeight(weight)
            ColissimoDataManager.getColissimo().weight = weight
            usecase.updateSummaryPrice(context, weight)
            weightObserver.onSuccess(true)
        } else {
            weightObserver.onSuccess(false)
        }
    }

    fun updateSummaryPrice(context: Context) {
        usecase.updateSummaryPrice(context)
    }


    /**
     * Check that the arrival country is known and the weight is in its authorized range
     *
     * @return true if data are OK
     */
    private fun isWeightOnAuthorizedRange(weight: Double): Boolean {
        // An unknown arrival country rejects every weight. Both bounds are inclusive. For example,
        // with poidsmin null and poidsmax 20, a weight of 0.005 fails (the minimum falls back to
        // 0.01), 20.0 passes and 20.5 fails.
        return ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId) != null && weight >= getMinWeight() && weight <= getMaxWeight()
    }

    /**
     * return the weight min in function of the country
     */
    fun getMinWeight(): Double {
        val arrivalCountry = ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId)
        // Falls back to 0.01 when the country is unknown or its poidsmin is null, zero or
        // negative.
        return if (arrivalCountry == null || arrivalCountry.poidsmin == null || arrivalCountry.poidsmin!! <= 0) 0.01 else arrivalCountry.poidsmin!!
    }

    fun getMaxWeight(): Double {
        val arrivalCountry = ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId)
        // Falls back to 30.0 when the country is unknown or its poidsmax is null, zero or
        // negative.
        return if (arrivalCountry == null || arrivalCountry.poidsmax == null || arrivalCountry.poidsmax!! <= 0) 30.0 else arrivalCountry.poidsmax!!
    }


    override fun handleError(error: Throwable) {
    }


    fun navigateToStep4(activity: Step3Activity, comingFromRecapitulationScreen : Boolean) {
        val bundle = Bundle()
        var flags: Int? = null
        if(comingFromRecapitulationScreen)
            flags = FLAG_ACTIVITY_CLEAR_TOP
        ColissimoDataManager.setStep3Data(usecase.step3Data)
        router.navigateTo(activity, 4, bundle, flags)
    }

    fun setHasCustomFormalites(hasCustomFormalities: Boolean) {
        // Sets the flag on the object returned by usecase.step3Data, which the navigation methods
        // later copy into the manager.
        step3Data.hasCustomFormalites = (hasCustomFormalities)
    }

    fun navigateToStep3_1(activity: Step3Activity, comingFromRecapitulationScreen : Boolean) {
        val bundle = Bundle()
        var flags: Int? = null
        if(comingFromRecapitulationScreen)
            flags = FLAG_ACTIVITY_CLEAR_TOP

        ColissimoDataManager.setStep3Data(usecase.step3Data)
        router.navigateTo(activity, 31, bundle, flags)
    }

    fun checkIfCustomsFormalitiesNeeded(): Boolean {
        // Returns on the first formality whose departure and arrival ids both match the shared
        // parcel. Any nonzero has_customs_formalities means formalities are needed, and having no
        // matching pair means they are not.
        val customsFormalities = repository.getFormalities()
        for (custom in customsFormalities) {
            if (custom.departure_country_id == ColissimoDataManager.getColissimo().departureCountryId && custom.arrival_country_id ==ColissimoDataManager.getColissimo().arrivalCountryId) {
                return custom.has_customs_formalities != 0

            }
        }
        return false
    }
}
