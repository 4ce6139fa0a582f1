package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

/** State of a placed e-service order (Colissimo label, digital stamps), polled after payment. */
class ConfirmationOrderState : Serializable {
    var orderCode: String? = null
    var status: OrderStatus = OrderStatus.PENDING

    enum class OrderStatus {
        PENDING, SUCCESS, DELAYED, ERROR;

        companion object {
            /** The status named by the server; an unknown name counts as delayed. */
            fun mapOrderState(name: String?): OrderStatus =
                values().firstOrNull { it.name.equals(name, ignoreCase = true) } ?: DELAYED
        }
    }
}
