/*
 * A sealed set of postcode view states; only WrongPostalCode carries data, its error string.
 */
package fr.mivaro.lapostemobile.features.payment

sealed class PostCodeViewState {

    object OrdinaryPostalCode : PostCodeViewState()

    object MilitaryPostalCode : PostCodeViewState()

    object InternationalCountry : PostCodeViewState()

    data class WrongPostalCode(val error: String) : PostCodeViewState()

    object CheckWsColiOrdinaryPostalCode : PostCodeViewState()

}
