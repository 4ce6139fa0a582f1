/*
 * Marks the cart as either empty or holding at least one item.
 */
package fr.mivaro.lapostemobile.features.shoppage.fragments

sealed class CartState {
    object CartEmpty : CartState()
    object CartNotEmpty : CartState()
}
