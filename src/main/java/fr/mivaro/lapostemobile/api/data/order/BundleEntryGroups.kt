package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.product.Price
import java.io.Serializable

/** A group of cart entries sold together (a Colissimo parcel and its options). */
class BundleEntryGroups : Serializable {
    var bundleUniqueId: String? = null
    var entryGroupNumber: Int? = null
    var label: String? = null
    var totalPrice: Price? = null
    var type: String? = null
    var entryGroups: List<EntryGroups>? = null
    var consignments: List<Consignment>? = null
    var invoiceId: String? = null
}
