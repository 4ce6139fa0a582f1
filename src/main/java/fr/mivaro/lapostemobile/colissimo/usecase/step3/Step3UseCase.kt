/*
 * Snapshots the shared colissimo for step 3: its weight goes into step3Data, and its prices,
 * format and arrival and departure countries are resolved by id. The init block requires
 * ColissimoDataManager.colissimo to be non-null. setWeight changes only the local weight, which
 * the limit check then compares and may lower.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step3

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step3Data
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

class Step3UseCase : BaseUseCase() {

    var step3Data = Step3Data()
    var formatColis = ""
    var arrivalCountry: Country? = null
    var departureCountry: Country? = null
    var price = 0.0
    var totalPrice = 0.0

    init {
        val colissimo = ColissimoDataManager.colissimo!!
        step3Data.weight = colissimo.weight
        arrivalCountry = ColissimoDataManager.getArrivalCountryById(colissimo.arrivalCountryId)
        departureCountry = ColissimoDataManager.getDepartureCountryById(colissimo.departureCountryId)
        price = colissimo.price
        totalPrice = colissimo.totalPrice
        formatColis = colissimo.formatColis
    }

    fun setWeight(weight: Double) {
        step3Data.weight = weight
    }

    // Caps the weight at the arrival country's maximum; returns true when it had to be capped.
    fun checkWeightNotAboveAuthorizedLimit(): Boolean {
        // The arrival country is looked up again from the shared id on each call, not taken from
        // the arrivalCountry field.
        val arrivalCountry =
            ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.colissimo!!.arrivalCountryId)

        // With weight 35.0 and poidsmax 30.0, the weight becomes 30.0 and the method returns true.
        // A weight equal to poidsmax, an unknown country or a null poidsmax returns false and
        // leaves the weight unchanged.
        arrivalCountry?.poidsmax?.let { poidsmax ->
            if (step3Data.weight > poidsmax) {
                step3Data.weight = poidsmax
                return true
            }
        }
        return false
    }

}
