/*
 * A serializable, open holder for a collection of order entries with a quantity and a
 * tax-inclusive total.
 */
package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price

import java.io.Serializable

open class OrderEntryGroup : Serializable {

    var entries: Collection<OrderEntry>? = null
    var quantity: Long? = null
    var totalPriceWithTax: Price? = null

}
