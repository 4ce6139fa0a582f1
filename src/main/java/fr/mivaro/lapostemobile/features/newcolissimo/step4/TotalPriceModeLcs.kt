/*
 * Fetches the price of the parcel held in ColissimoManager with the given insurance. On success,
 * it writes the formatted total into that insurance and publishes the insurance through
 * totalPriceLiveData. Any status other than SUCCESS leaves both untouched.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.step4

import fr.mivaro.lapostemobile.api.data.colissimo.BodyColiPrice
import fr.mivaro.lapostemobile.api.utils.Status
import fr.mivaro.lapostemobile.features.newcolissimo.ColissimoManager
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.InsuranceDomain

suspend fun Step4ViewModel.getTotalPriceModeLcs(insurance: InsuranceDomain) {
    // The !! operators throw NullPointerException before any request when a country iso code or
    // formatColissimo is null.
    val bodyColiPrice = BodyColiPrice(
        forCountryId = ColissimoManager.colissimo.departureCountry?.isocode!!,
        destCountryId = ColissimoManager.colissimo.arrivalCountry?.isocode!!,
        weight = ColissimoManager.colissimo.weight,
        productCode = ColissimoManager.colissimo.formatColissimo!!,
        deliveryChoiceCode = ColissimoManager.colissimo.deliveryChoice,
        codeIndemnity = insurance.codeIndemnity,
        indemnity = insurance.indemnity,
        isLetter = ColissimoManager.colissimo.isEco,
    )
    val resultPriceFormat = colissimoRepository.getPriceFormat(true, bodyColiPrice)
    when (resultPriceFormat.status) {
        Status.SUCCESS -> {
            resultPriceFormat.data?.let {
                it.totalPrice?.let { itemtotal ->
                    itemtotal.formattedValue?.let { totalPrice ->
                        insurance.totalPrice = totalPrice
                    }
                }
                // The insurance is published whenever data is present, even with no formatted
                // total, so it may keep its earlier totalPrice.
                totalPriceLiveData.value = insurance
            }
        }
        else -> {
            // no total price
        }
    }
}
