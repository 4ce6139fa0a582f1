/*
 * Three screen states, where Ending carries the number of errors.
 */
package fr.mivaro.lapostemobile.features.cart

sealed class MtelViewState {
    data class Ending(val nbErrors: Int) : MtelViewState()
    object Loading : MtelViewState()
    object SessionExpired : MtelViewState()
}
