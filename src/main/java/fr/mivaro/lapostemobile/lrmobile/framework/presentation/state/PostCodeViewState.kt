/*
 * Closed set of outcomes for a postal code check: three accepted kinds, plus a failure carrying
 * its error text.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.presentation.state

sealed class PostCodeViewState {
    object OrdinaryPostalCode : PostCodeViewState()
    object InternationalCountry : PostCodeViewState()
    object MilitaryPostalCode : PostCodeViewState()
    data class WrongPostalCode(val error: String) : PostCodeViewState()
}
