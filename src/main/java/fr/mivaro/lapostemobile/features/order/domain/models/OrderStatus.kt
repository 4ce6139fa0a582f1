/*
 * Lifecycle states of an order, with a companion `toText` that turns each state into a French
 * display label.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

enum class OrderStatus {
    COMPLETED,
    PAID,
    CREATED,
    SHIPPED,
    REFUNDED,
    CANCELLED,
    IN_PROGRESS;
    companion object {
        fun toText(status: OrderStatus): String {
            // There is no IN_PROGRESS branch, so the else arm returns "En cours" for it and for
            // any constant added later.
            return when(status) {
                COMPLETED -> "Validée"
                PAID -> "Payée"
                CREATED -> "Créée"
                SHIPPED -> "Expédiée"
                REFUNDED -> "Remboursée"
                CANCELLED -> "Annulée"
                else -> "En cours"
            }
        }
    }

}
