/*
 * Flattens a network Insurance into an InsuranceDomain by position. It takes the formatted price,
 * the insurance code, and the indemnity value and its maximum from the nested indemnity object.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.mapper

import fr.mivaro.lapostemobile.api.data.colissimo.Insurance
import fr.mivaro.lapostemobile.features.newcolissimo.domain.models.InsuranceDomain

class InsuranceNetworkToDomainMapper {

    companion object {
        fun mapInsurance(insurance: Insurance): InsuranceDomain {
            return InsuranceDomain(
                insurance.price.formattedValue,
                insurance.indemnity.indemnity,
                insurance.code,
                insurance.indemnity.max,
            )
        }
    }
}
