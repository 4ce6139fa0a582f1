/*
 * Turns the result of an order-placement request into calls on PlaceOrderCallback. The Order is
 * passed through on success, a timeout maps to the dedicated timeout error, and any other failure
 * text is parsed as a JSON error response.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.Order

import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

internal class CartManagerHelperPlaceOrderObserver(private val callback: ICartManager.PlaceOrderCallback) : SingleObserver<Order> {

    override fun onSubscribe(d: Disposable) {

    }

    override fun onSuccess(t: Order) {
        // The Order object from the response is handed over as it is.
        callback.onOrderSuccessfullyPlaced(t)
    }

    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            callback.onErrorPlacingOrder(ErrorResponse.newInstanceTimeOutException())
        } else {
            // The message is used, or toString when there is none, so the parser never receives
            // null.
            val errorText = e.message ?: e.toString()
            val error = errorText.createErrorResponseFromJson()
            callback.onErrorPlacingOrder(error)
        }
    }


}
