package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.order.fcm.OrderLine

class SortFCMOrderByPrice : Comparator<OrderLine> {
    /**
     * Prices are compared exactly, so 10.3 sorts after 10.0.
     */
    override fun compare(a: OrderLine, b: OrderLine) =
        a.orderLinePriceInclusingTax.compareTo(b.orderLinePriceInclusingTax)

}
