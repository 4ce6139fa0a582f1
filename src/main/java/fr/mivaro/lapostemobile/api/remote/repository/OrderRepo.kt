/*
 * Forwards order lookups, order lists, slip downloads and invoices to one LPOrderManager, which is
 * created with the shared baseSiteId. Results come back through IOrderManager callbacks. Each
 * method makes one call and adds no logic of its own.
 */
package fr.mivaro.lapostemobile.api.remote.repository

import fr.mivaro.lapostemobile.api.remote.repository.order.IOrderManager
import fr.mivaro.lapostemobile.api.remote.repository.order.LPOrderManager

class OrderRepo : BaseRepo() {
    private val orderManager = LPOrderManager(baseSiteId)

    fun getOrder(orderCode: String, callback: IOrderManager.GetOrderCallback) {
        orderManager.getOrder(orderCode, callback)
    }

    fun getLegacyOrder(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback) {
        orderManager.getLegacyOrder(orderCode, callback)
    }

    fun getOrders(callback: IOrderManager.GetOrdersCallback) {
        orderManager.getOrders(callback)
    }

    fun downloadSlip(orderCode: String, callback: IOrderManager.GetSlipCallback) {
        // The public name downloadSlip maps to getSlip on the manager.
        orderManager.getSlip(orderCode, callback)
    }

    fun getBillOrder(invoiceID: String, callback: IOrderManager.GetOrderCallback) {
        // This takes an invoice id rather than an order code, yet returns its result through the
        // same GetOrderCallback as getOrder.
        orderManager.getBillOrder(invoiceID, callback)
    }

    fun getLegacyBillOrder(orderCode: String, callback: IOrderManager.GetLegacyOrderCallback) {
        orderManager.getLegacyBillOrder(orderCode, callback)
    }
}
