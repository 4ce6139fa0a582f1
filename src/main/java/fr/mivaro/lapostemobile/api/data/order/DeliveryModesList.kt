/*
 * Describes the delivery modes on offer, grouped by shop, as nested data classes. A list holds
 * groups, each group holds modes, and each mode holds its cost. Every level implements
 * Serializable, so the whole tree can go through Java serialization as one object.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

data class DeliveryModesList (

    var deliveryModeGroups: List<DeliveryModeGroup>

    ):Serializable{

    data class  DeliveryModeGroup(

        var deliveryModes: List<DeliveryMode>,

        var shopName: String,
    ):Serializable{



        data class  DeliveryMode(
            var code: String,

            var deliveryCost:  DeliveryCost,

            var description: String,

            var name: String,

            var phoneRequired: Boolean,

            var shippingTime: String,

            var type: String
        ):Serializable {

            /**
             * A cost carries both a numeric value and a ready-to-show formattedValue, together
             * with its currency ISO code and a quantity range.
             */
            data class DeliveryCost(
                var currencyIso: String,
                var formattedValue: String,
                var maxQuantity: Int,
                var minQuantity: Int,
                var priceType: String,
                var value: Double,
            ):Serializable
        }
    }



}
