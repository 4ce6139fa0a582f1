/*
 * Turns a cart item into a PhysicalProductViewState for a product screen. setUpDatas builds the
 * characteristic rows and posts them, with the item's name and image, on the single LiveData the
 * view observes. The helpers read an order entry's product name and thumbnail and return an empty
 * string when either is missing.
 */
package fr.mivaro.lapostemobile.features.order.viewmodels

import androidx.lifecycle.MutableLiveData
import fr.mivaro.lapostemobile.api.data.order.OrderEntry
import fr.mivaro.lapostemobile.R
import fr.mivaro.lapostemobile.features.order.domain.models.PhysicalProductViewState
import fr.mivaro.lapostemobile.features.shoppage.domain.models.CartItemModel
import fr.mivaro.lapostemobile.features.shoppage.domain.models.MainCharacteristicsModel
import fr.mivaro.lapostemobile.globals.BaseViewModel

class PhysicalProductViewModel : BaseViewModel() {
    val physicalProductViewStateLiveData = MutableLiveData<PhysicalProductViewState>()

    /**
     * The item must have a non-null name and totalPriceFormatted, because both are
     * force-unwrapped.
     */
    fun setUpDatas(physicalProduct: CartItemModel) {
         physicalProductViewStateLiveData.postValue(PhysicalProductViewState(physicalProduct.name!!, buildCharacteristics(physicalProduct), physicalProduct.image))
    }

    /**
     * Returns the product name, or "" when the name is empty; the entry's product must be
     * non-null.
     */
    fun titleProduct(orderEntry: OrderEntry): String {
        return if (orderEntry.product!!.name != null && orderEntry.product!!.name.isNotEmpty()) {
            orderEntry.product!!.name
        } else {
            ""
        }
    }

    private fun imageProduct(orderEntry: OrderEntry): String {
        return if (orderEntry.product!!.imageThumbnailUrl != null) {
            orderEntry.product!!.imageThumbnailUrl!!
        } else {
            ""
        }
    }

    /**
     * Always yields three rows in a fixed order (total price, quantity, unit price), each with its
     * own icon and uppercase label; for example, quantity 2 becomes the value "2".
     */
    fun buildCharacteristics(item: CartItemModel): ArrayList<MainCharacteristicsModel> {
        val characteristics = ArrayList<MainCharacteristicsModel>()

        characteristics.add(MainCharacteristicsModel(R.drawable.ic_price_characteristic, "PRIX", item.totalPriceFormatted!!))
        characteristics.add(MainCharacteristicsModel(R.drawable.ic_quantity_characteristic, "QUANTIT\u00c9", item.quantity.toString()))
        characteristics.add(MainCharacteristicsModel(R.drawable.ic_unit_price_characteristic, "PRIX UNITAIRE", item.product.netPriceFormatted))

        return characteristics
    }


}
