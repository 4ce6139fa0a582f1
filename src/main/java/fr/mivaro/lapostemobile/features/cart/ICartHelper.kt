/*
 * Receives CartHelper's outcomes: the merged cart, errors flagged by whether the first load
 * failed, token refresh failure and loading state.
 */
package fr.mivaro.lapostemobile.features.cart

import fr.mivaro.lapostemobile.api.data.cart.CartModel
import fr.mivaro.lapostemobile.api.data.product.ErrorResponse

interface ICartHelper {
    fun onCartMerged(cart: CartModel)
    fun onError(error: ErrorResponse?, isGetCart: Boolean)
    fun onRefreshTokenFailed()
    fun onLoading(isLoading: Boolean)
    fun onNotGettingMoreProducts()
}
