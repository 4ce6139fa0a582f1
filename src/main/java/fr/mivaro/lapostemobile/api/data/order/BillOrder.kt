package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

/** Address of an order's invoice. */
class BillOrder : Serializable {
    var invoiceURL: String? = null
}
