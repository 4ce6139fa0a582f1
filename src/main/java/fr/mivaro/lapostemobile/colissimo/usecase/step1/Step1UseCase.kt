/*
 * Prepares the first parcel step: init converts the configuration's departure and arrival
 * countries into Country lists and seeds step1Data from the shared colissimo. Setters then edit
 * step1Data, which the weight check and the price setter read.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step1

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step1Data
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase
import io.reactivex.Single

class Step1UseCase : BaseUseCase() {
    /**
     * Filled in init with the ids and weight already held by ColissimoDataManager.colissimo.
     */
    var step1Data = Step1Data()
    var departureCountryList: MutableList<Country> = mutableListOf()
    var arrivalCountryList: MutableList<Country> = mutableListOf()

    init {
        val configuration = ColissimoDataManager.colissimoConfiguration

        if (configuration != null) {
            departureCountryList = mutableListOf()
            if (configuration.departuresCountries != null) {
                // Each entry must be non-null and have poidsmin and poidsmax set, or the !! calls
                // throw; a missing isocode or name becomes an empty string.
                for (country in configuration.departuresCountries) {
                    departureCountryList.add(
                        Country(
                            countryId = country?.isocode ?: "",
                            countryLabel = country?.name ?: "",
                            poidsMin = country!!.poidsmin!!,
                            poidsMax = country.poidsmax!!
                        )
                    )
                }
            }

            arrivalCountryList = mutableListOf()
            if (configuration.arrivalCountries != null) {
                for (country in configuration.arrivalCountries) {
                    arrivalCountryList.add(
                        Country(
                            countryId = country?.isocode ?: "",
                            countryLabel = country?.name ?: "",
                            poidsMin = country!!.poidsmin!!,
                            poidsMax = country.poidsmax!!
                        )
                    )
                }
            }
        }

        val colissimo = ColissimoDataManager.colissimo
        step1Data.departureCountryId = colissimo.departureCountryId
        step1Data.arrivalCountryId = colissimo.arrivalCountryId
        step1Data.weight = colissimo.weight
    }

    fun setDepartureCountry(departureCountryId: String) {
        step1Data.departureCountryId = departureCountryId
    }

    fun setArrivalCountry(arrivalCountryId: String) {
        step1Data.arrivalCountryId = arrivalCountryId
    }

    fun setWeight(weight: Double) {
        step1Data.weight = weight
    }

    /**
     * Clamps the weight to the arrival country's poidsmax and reports whether it did so. For
     * example, a weight of 35 with poidsmax 30 becomes 30 and returns true. A weight equal to the
     * limit, or an unknown country, returns false.
     */
    fun checkWeightNotAboveAuthorizedLimit(): Boolean {
        val country = ColissimoDataManager.getArrivalCountryById(step1Data.arrivalCountryId)
        val authorizedWeight = country?.poidsmax

        if (authorizedWeight != null && step1Data.weight > authorizedWeight) {
            step1Data.weight = authorizedWeight
            return true
        }
        return false
    }

    /**
     * totalHT must be non-null. A total of zero or less returns false and leaves minimalPrice
     * unchanged; otherwise the total is stored and true is returned, already resolved in the
     * Single.
     */
    fun setSummaryPrice(summaryPrice: ParcelPrice): Single<Boolean> {
        val price = summaryPrice.totalHT!!
        return if (price <= 0) {
            Single.just(false)
        } else {
            step1Data.minimalPrice = price
            Single.just(true)
        }
    }

}
