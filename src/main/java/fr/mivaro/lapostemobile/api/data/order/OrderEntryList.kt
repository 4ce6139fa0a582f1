/*
 * A serializable wrapper for a nullable list of order entries.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class OrderEntryList : Serializable {
    var orderEntries: List<OrderEntry>? = null
}
