/*
 * Snapshots the shared colissimo for step 4: the sender address goes into step4Data, and the
 * prices, format and countries are resolved from their stored ids. getAddress and setAddress work
 * only on that local copy. The two country checks read departureCountryId from the shared object
 * on every call, so they reflect its current value rather than the snapshot.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step4

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step4Data
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

class Step4UseCase : BaseUseCase() {

    var step4Data = Step4Data()
    var formatColis = ""
    var arrivalCountry: Country? = null
    var departureCountry: Country? = null
    var price = 0.0
    var totalPrice = 0.0

    fun getAddress() = step4Data.address

    fun setAddress(address: ColissimoAddress) {
        step4Data.address = address
    }

    init {
        val colissimo = ColissimoDataManager.colissimo!!
        step4Data.address = ColissimoDataManager.colissimo!!.senderAddress
        arrivalCountry = ColissimoDataManager.getArrivalCountryById(colissimo.arrivalCountryId)
        departureCountry = ColissimoDataManager.getDepartureCountryById(colissimo.departureCountryId)
        price = colissimo.price
        totalPrice = colissimo.totalPrice
        formatColis = colissimo.formatColis
    }

    /**
     * This is an exact, case-sensitive string comparison between the stored departure id and the
     * given ISO code.
     */
    fun isDepartureCountryEqualsToCountryAccount(countryAccountIsoCode: String): Boolean {
        return ColissimoDataManager.colissimo!!.departureCountryId == countryAccountIsoCode
    }

    /**
     * Lowercasing makes both "FR" and "fr" count as domestic. A null departureCountryId throws.
     */
    fun getCountryIsInternational(): Boolean {
        return ColissimoDataManager.colissimo!!.departureCountryId!!.lowercase() != "fr"
    }

}
