/*
 * Callbacks the cart header sends to its host screen: loaded cart, errors, missing connection,
 * token failure, and showing or hiding the generic loader.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.cartheader

import fr.mivaro.lapostemobile.features.cart.CartViewState

interface ICartHeaderView {
    fun onLoadingCart(cartEntity: CartViewState)
    fun onErrorLoadingCart(error: String)
    fun onNoInternetConnectionDetected()
    fun onAccessTokenFailed()
    fun showGenericLoader()
    fun hideGenericLoader()
}
