/*
 * Holds the second parcel step. init orders the format names by whether the arrival country is
 * Belgium, resolves both countries from the shared colissimo ids, and copies that object's price,
 * total price and weight. Choosing a format writes it to step2Data and also sets withOverhead on
 * the shared colissimo.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step2

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Colissimo
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step2Data
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

class Step2UseCase : BaseUseCase() {
    var step2Data = Step2Data()

    var formatColisArray: Array<String> = emptyArray()
    var arrivalCountry: Country? = null
    var departureCountry: Country? = null

    var price = 0.0
    var priceTotal = 0.0
    var weight = 0.0

    init {
        val colissimo: Colissimo = ColissimoDataManager.colissimo

        // When the arrival country is Belgium, STANDARD is listed first; for every other arrival
        // country, VOLUMINEUX is listed first.
        formatColisArray = if (ColissimoDataManager.isArrivalCountryIdBelgium()) {
            arrayOf("STANDARD", "VOLUMINEUX", "ROULEAU")
        } else {
            arrayOf("VOLUMINEUX", "STANDARD", "ROULEAU")
        }

        arrivalCountry = ColissimoDataManager.getArrivalCountryById(colissimo.arrivalCountryId)
        departureCountry = ColissimoDataManager.getDepartureCountryById(colissimo.departureCountryId)

        price = colissimo.price
        priceTotal = colissimo.totalPrice
        weight = colissimo.weight
    }

    fun getColisFormatType(): String? {
        return step2Data.formatColis
    }

    fun setColisFormatType(formatColis: String) {
        // The comparison is case-sensitive: any value other than exactly STANDARD, including
        // ROULEAU, sets withOverhead to true.
        ColissimoDataManager.colissimo.withOverhead =
            !formatColis.equals("STANDARD")
        step2Data.formatColis = formatColis
    }
}
