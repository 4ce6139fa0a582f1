package fr.mivaro.lapostemobile.api.data.order

import fr.mivaro.lapostemobile.api.data.order.fcm.OrderLine
import kotlin.math.roundToInt

class SortFCMOrderByPrice : Comparator<OrderLine> {
    /**
     * The difference is rounded, so prices 10.3 and 10.0 differ by 0.3, round to 0, and count as
     * equal.
     */
    override fun compare(a: OrderLine, b: OrderLine) =
        (a.orderLinePriceInclusingTax - b.orderLinePriceInclusingTax).roundToInt()

}
