/*
 * Exposes parcel summary data to the screen by delegating to one SummaryUseCase instance and
 * turning its raw code strings into display text. Weight, prices, addresses and format come
 * straight from the use case. Deposit and delivery modes are mapped to uppercase localized labels.
 * getCompensationText computes the indemnity amount and, as a side effect, stores the insurance
 * surcharge label in additionalPrice, so that field only holds a value after that call. When the
 * declared value is priced separately, the insurance bands are read from the ColissimoDataManager
 * configuration.
 */
package fr.mivaro.lapostemobile.colissimo.features.summary

import android.content.Context

import fr.mivaro.lapostemobile.colissimo.R
import fr.mivaro.lapostemobile.colissimo.data.ColissimoDataManager
import fr.mivaro.lapostemobile.colissimo.data.usecasemodel.ColissimoAddress
import fr.mivaro.lapostemobile.colissimo.features.base.BaseViewModel
import fr.mivaro.lapostemobile.colissimo.features.base.IRouterSchemeClass
import fr.mivaro.lapostemobile.colissimo.usecase.summary.SummaryUseCase

import io.reactivex.SingleObserver

class SummaryViewModel(routerSchemeClass: IRouterSchemeClass) : BaseViewModel(routerSchemeClass) {

    private val usecase = SummaryUseCase()
    /**
     * Surcharge label that stays empty until calculateInsuredValue runs, and is overwritten on
     * every call.
     */
    var additionalPrice : String = ""

    fun getWeightColis(): Double {
        return usecase.weight
    }

    fun getInsuredValue(): Int {
        return usecase.insuredValue
    }

    fun getPriceColis(): Double {
        return usecase.price
    }

    fun getTotalPriceColis(): Double {
        return usecase.totalPrice
    }

    fun getSenderAddress(): ColissimoAddress {
        return usecase.senderAddress
    }

    fun getReceiverAddress(): ColissimoAddress {
        return usecase.receiverAddress
    }

    /**
     * Any deposit code other than the two recognised ones yields null, so callers must handle a
     * missing label.
     */
    fun getModeDeposit(context: Context): String? {
        return when {
            usecase.modeDeposit == "BOITE_LETTRE" -> context.resources.getString(R.string.in_mail_box).uppercase()
            usecase.modeDeposit == "BUREAU_POSTE" -> context.resources.getString(R.string.in_poste_office_summary).uppercase()
            else -> null
        }
    }

    /**
     * calculateInsuredValue compares this result with the uppercase mail box label to choose its
     * first branch.
     */
    fun getModeDelivery(context: Context): String? {
        return when {
            usecase.modeDelivery == "BOITE_LETTRE" -> context.resources.getString(R.string.in_mail_box).uppercase()
            usecase.modeDelivery == "MAIN_PROPRE" -> context.resources.getString(R.string.in_person).uppercase()
            else -> null
        }
    }

    /**
     * ROULEAU is shown as TUBE, and any other format code, including null, passes through
     * unchanged.
     */
    fun getFormatColis(): String? {
        return if (usecase.formatColis == "ROULEAU") "TUBE" else usecase.formatColis
    }

    fun addToCart(context: Context,
                  token: String,
                  userEmail: String,
                  observer: SingleObserver<Any>) {
        usecase.addToCart(context,token,userEmail,observer)
    }

    fun getCompensationText(context: Context) : String {
        val compensationValue = calculateInsuredValue(context)
        return "Votre colissimo sera indemnisé à hauteur de " + compensationValue +
              " € sur présentation de facture en cas de perte ou avarie."
    }

    // Computes the indemnity amount and sets the matching additional insurance price
    private fun calculateInsuredValue(context: Context) : String {
        // The default indemnity is 23 per unit of weight, truncated, so a weight of 3.0 gives 69.
        var indemnityValue = usecase.weight.times(23).toInt().toString()

        // The comparison ignores case, and a null delivery mode never matches.
        if (getModeDelivery(context).equals(context.resources.getString(R.string.in_mail_box).uppercase(), true)) {
            // Mail box delivery keeps two decimals instead of truncating, so 1.5 gives 34.50 with
            // the default locale's decimal separator, and no surcharge applies.
            indemnityValue = String.format("%.2f", usecase.weight.times(23))
            additionalPrice = "+ 0.00€"

        } else if (usecase.insuredValue <= 50) {
            if (usecase.weight >= 0 && usecase.weight <= 2.2) {
                indemnityValue = "50"
                additionalPrice = "+ 2.50€"

            } else {
                // Weights above 2.2 up to 5 pay the surcharge, while heavier or negative weights
                // have it included.
                if (usecase.weight >= 2.2 && usecase.weight <= 5) {
                    additionalPrice = "+ 2.50€"
                } else {
                    additionalPrice = "Inclus"
                }
            }

        } else if (usecase.insuredValue == usecase.weight.times(23).toInt()) {
            if (usecase.weight > 5) {
                additionalPrice = "Inclus"
            } else {
                additionalPrice = "+ 2.50€"
            }
        } else {
            // Otherwise the declared value itself is the indemnity. The pricing bands are
            // consulted only when the stored summary shows a positive insurance total, and !!
            // makes a missing summary or total throw.
            indemnityValue = usecase.insuredValue.toString()
            val insuranceTotal = if(ColissimoDataManager.getColissimo().summaryPrice!!.assuranceTotal!! > 0) {
                getPricing()
            } else {
                context.resources.getString(R.string.included)
            }
            additionalPrice = insuranceTotal
        }

        return indemnityValue
    }

    private fun getPricing(): String {
        var insurances = ColissimoDataManager.getColissimoConfiguration()?.nationalInsurances
        val insurancesInternational = ColissimoDataManager.getColissimoConfiguration()?.internationalInsurances
        val insuredValue = usecase.insuredValue
        var insuranceTotal = 0.0

        // Any receiver country other than fr switches to the international bands, and a null
        // isocode throws.
        if (usecase.receiverAddress.country.isocode!!.lowercase() != "fr") {
            insurances = insurancesInternational
        }

        if (insurances != null) {
            // Bounds are inclusive and a later match overwrites an earlier one. With no match or
            // no configuration the label reads + 0.0 €. A band 200–500 priced 6.0 gives + 6.0 €
            // for a declared value of 300.
            for (i in insurances.indices) {
                if (insuredValue >= insurances[i]?.min!! && insuredValue <= insurances[i]?.max!!) {
                    insuranceTotal = insurances[i]?.price!!
                }
            }
        }
        return "+ $insuranceTotal €"
    }

    override fun handleError(error: Throwable) {
    }
}
