/*
 * Holds the state for step 5 of the parcel order. The constructor copies the countries, prices,
 * format and sender address from the manager's current order once. The receiver address is read
 * and written through step5Data. Both functions re-read the current order on every call instead of
 * using the copied fields.
 */
package fr.mivaro.lapostemobile.colissimo.usecase.step5

import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.CountryAddress

import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Country
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Colissimo
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.Step5Data
import fr.mivaro.lapostemobile.colissimo.usecase.BaseUseCase

class Step5UseCase : BaseUseCase() {

    var step5Data = Step5Data()
    var totalPrice: Double
    var formatColis: String = ""
    /**
     * Has no backing field: reads and writes go to step5Data.address, so assigning a new step5Data
     * changes what this returns.
     */
    var address: ColissimoAddress
        get() {
            return step5Data.address
        }
        set(value) {
            step5Data.address = value
        }

    var arrivalCountry: Country? = null
    var departureCountry: Country? = null
    var price: Double = 0.0
    var senderAddress: ColissimoAddress

    /**
     * Runs once at construction, so later changes to the manager's order do not reach these
     * fields. The !! on either country id throws if that id is unset.
     */
    init {
        val colissimo: Colissimo = ColissimoDataManager.getColissimo()
        step5Data.address = ColissimoDataManager.getColissimo().receiverAddress
        arrivalCountry = ColissimoDataManager.getArrivalCountryById(colissimo.arrivalCountryId!!)
        departureCountry = ColissimoDataManager.getDepartureCountryById(colissimo.departureCountryId!!)
        price = colissimo.price
        senderAddress = colissimo.senderAddress
        totalPrice = colissimo.totalPrice
        formatColis = colissimo.formatColis
    }

    /**
     * If the lookup returns null, or the country has no isocode or name, the !! throws a
     * NullPointerException.
     */
    fun getArrivalCountry_2(): CountryAddress {
        val country = ColissimoDataManager.getArrivalCountryById(ColissimoDataManager.getColissimo().arrivalCountryId!!)
        return CountryAddress(country?.isocode!!, country?.name!!)
    }


    /**
     * Ignores case: "FR" or "fr" gives false, and any other id, such as "BE", gives true.
     */
    fun getCountryIsInternational(): Boolean {
        val arrivalCountryId: String = ColissimoDataManager.getColissimo().arrivalCountryId!!
        return when (arrivalCountryId.lowercase()) {
            "fr" -> false
            else -> true
        }
    }

}
