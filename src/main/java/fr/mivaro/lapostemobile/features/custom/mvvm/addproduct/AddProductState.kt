/*
 * Stages of adding a product to the cart, Serializable so the parcelable view state can write
 * them; Success may carry no product.
 */
package fr.mivaro.lapostemobile.features.custom.mvvm.addproduct

import fr.mivaro.lapostemobile.features.shoppage.domain.models.ProductModel

import java.io.Serializable

sealed class AddProductState: Serializable {
    object Loading : AddProductState()
    object Error : AddProductState()
    object Entering : AddProductState()
    data class Success(val productAdded: ProductModel?) : AddProductState()
    object OnRefreshTokenFailed : AddProductState()
}
