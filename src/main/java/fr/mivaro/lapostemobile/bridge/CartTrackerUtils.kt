/*
 * Builds product identifiers for the AT Internet cart tracker from a CartModel. addCartProducts
 * walks the cart entries, getProductName picks one of three string formats for each entry, and
 * each entry is added to the tracker's product list with its quantity and prices. Each format is a
 * series of bracketed segments joined by '::' and ends with the product code followed by its name
 * in brackets.
 */
package fr.mivaro.lapostemobile.bridge

import com.atinternet.tracker.Cart
import fr.mivaro.lapostemobile.api.data.order.Options
import fr.mivaro.lapostemobile.api.data.order.OrderEntry

import fr.mivaro.mcommercelib.base.model.cart.CartModel
import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel.OrderEntryModel

/**
 * CartUtils teacker helper
 *
 */
class CartTrackerUtils {

    companion object {
        /**
         * Each !! here throws NullPointerException if the options, the parcel data, either address
         * or its country is absent. The other optional fields fall back to '[standard]' or to
         * empty text, so when all of them are null the middle segments read
         * '[_]::[_]::[[standard]]'.
         */
        private fun getColissimoOnCart(productEntry: OrderEntryModel): String {
            val orderEntry: OrderEntry = productEntry.orderEntry
            val options: Options = orderEntry.options!!
            val colissimoColisData = options.colissimoColisData!!
            val expediteurAddress = colissimoColisData.expediteurAddress
            val expediteurCountryCode: String? = expediteurAddress!!.country!!.isocode
            val destinataireCountryCode: String? = colissimoColisData.deliveryAddress!!.country!!.isocode
            val typeColis: String? = colissimoColisData.typeColis
            val typeColisLabel = typeColis ?: "[standard]"
            val modeDepot: String = colissimoColisData.modeDepot ?: ""
            val modeLivraison: String? = colissimoColisData.modeLivraison
            val modeLivraisonLabel = modeLivraison ?: ""
            val weight = colissimoColisData.poidsColis ?: ""
            val remboursement = colissimoColisData.indemnitePlus ?: ""

            return "[e-services]::[colissimo]::[${expediteurCountryCode}_${destinataireCountryCode}]::" +
                    "[${modeDepot}_$modeLivraisonLabel]::" +
                    "[${weight}_$remboursement]::" +
                    "[$typeColisLabel]::" +
                    "${productEntry.product.code}[${productEntry.product.name}]"
        }

        private fun getREEXOnCart(productEntry: OrderEntryModel): String {
            // A null category is written as 'NA' in the second segment.
            val productType = productEntry.product.category ?: "NA"
            return "[e-services]::[${productType}]::${productEntry.product.code}[${productEntry.product.name}]"
        }

        private fun getPhilProductsOnCart(productEntry: OrderEntryModel): String {
            val productType = productEntry.product.category ?: "NA"
            return "[produit_philaposte_part]::[${productType}]::${productEntry.product.code}[${productEntry.product.name}]"
        }

        private fun getProductName(orderEntry: OrderEntryModel): String {
            // Order matters: an entry with a codeUniqueColis always gets the first format, even if
            // its product name contains 'Réexpédition'.
            return when {
                orderEntry.orderEntry.codeUniqueColis != null -> {
                    // case : colissimo
                    getColissimoOnCart(orderEntry)
                }
                orderEntry.product.name.contains("Réexpédition") -> {
                    // case : reex
                    getREEXOnCart(orderEntry)
                }
                else -> {
                    // case : produits
                    getPhilProductsOnCart(orderEntry)
                }
            }
        }

        @JvmStatic
        fun addCartProducts(cart: CartModel, atCart: Cart) {
            if (cart.entries.size() > 0) {
                // The taxed unit price is derived as totalPrice / quantity, so a total of 12.0 for
                // 3 items gives 4.0. A zero quantity yields Infinity or NaN from the double
                // division.
                cart.entries.forEach { orderEntry ->
                    atCart.Products().add(getProductName(orderEntry))
                            .setQuantity(orderEntry.quantity.toInt())
                            .setUnitPriceTaxIncluded(orderEntry.totalPrice.toDouble() / orderEntry.quantity.toDouble())
                            .setUnitPriceTaxFree(orderEntry.basePrice)
                }
            }
        }
    }
}
