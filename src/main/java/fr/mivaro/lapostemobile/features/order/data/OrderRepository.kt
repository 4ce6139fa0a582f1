/*
 * Thin facade that forwards each order request to a newly constructed OrderRepo and returns
 * nothing itself, so results arrive only through the caller's IOrderManager callback.
 */
package fr.mivaro.lapostemobile.features.order.data

import fr.mivaro.lapostemobile.api.remote.repository.OrderRepo
import fr.mivaro.lapostemobile.api.remote.repository.order.IOrderManager

class OrderRepository {
    fun loadOrders(callback: IOrderManager.GetOrdersCallback) {
        OrderRepo().getOrders(callback)
    }

    fun downloadSlip(orderId: String, callback: IOrderManager.GetSlipCallback) {
        OrderRepo().downloadSlip(orderId, callback)
    }

    fun loadOrder(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        OrderRepo().getOrder(orderCode, callback)
    }

    /**
     * Legacy variants report through GetLegacyOrderCallback, the same callback type
     * downloadLegacyInvoice uses.
     */
    fun loadLegacyOrder(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback) {
        OrderRepo().getLegacyOrder(orderCode, callback)
    }

    /**
     * The invoice lookup goes through getBillOrder and reports with the same GetOrderCallback type
     * as loadOrder.
     */
    fun downloadInvoice(invoiceID: String, callback: IOrderManager.GetOrderCallback) {
        OrderRepo().getBillOrder(invoiceID, callback)
    }

    fun downloadLegacyInvoice(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback) {
        OrderRepo().getLegacyBillOrder(orderCode, callback)
    }
    companion object {
        const val TAG = "OrderRepository"
    }
}
