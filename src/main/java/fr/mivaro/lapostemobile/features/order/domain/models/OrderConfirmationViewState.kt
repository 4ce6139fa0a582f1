/*
 * Models the order confirmation screen as exactly one of content, an order error, or loading.
 */
package fr.mivaro.lapostemobile.features.order.domain.models

sealed class OrderConfirmationViewState() {
    data class Content(var content: OrderConfirmationDataState) : OrderConfirmationViewState()
    data class ErrorGettingOrder(var error: OrderErrorWS) : OrderConfirmationViewState()
    object Loading : OrderConfirmationViewState()
}
