/*
 * Two singleton states mark an empty cart, connected or not.
 */
package fr.mivaro.lapostemobile.features.cart

sealed class CartEmptyViewState {
    object CartEmptyConnectedViewState : CartEmptyViewState()
    object CartEmptyNotConnectedViewState : CartEmptyViewState()
}
