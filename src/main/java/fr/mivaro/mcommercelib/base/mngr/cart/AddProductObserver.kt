/*
 * Turns the single result of an add-to-cart request into calls on an AddProductToCartCallback. A
 * CartModification whose statusCode is "success" or "maxOrderQuantityExceeded" is reported as an
 * added product. Any other status, and any stream error, goes to onErrorAddingProduct as an
 * ErrorResponse. A Single ends with either onSuccess or onError, once, so the callback gets one
 * outcome per request.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.CartModification

import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.helper.createResponseWithError
import fr.mivaro.mcommercelib.mcm.model.ErrorResponse

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

import java.util.concurrent.TimeoutException

class AddProductObserver(private val callback: ICartManager.AddProductToCartCallback) : SingleObserver<CartModification> {

    /**
     * The Disposable is not kept, so this observer gives no way to cancel the request.
     */
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(cartModification: CartModification) {
        val statusCode = cartModification.statusCode
        when {
            // The count passed on is quantityAdded, so a "success" response must carry that field.
            statusCode == "success" -> callback.onProductAdded(
                cartModification,
                cartModification.quantityAdded!!.toInt()
            )
            // When the order limit is hit, the product is still reported as added, but with the
            // quantity field instead of quantityAdded.
            statusCode == "maxOrderQuantityExceeded" -> callback.onProductAdded(
                cartModification, cartModification.quantity!!.toInt()
            )
            else -> {
                // Any other status, null included, gets a fixed UNKNOWN_ERROR payload, which is
                // parsed into an ErrorResponse.
                val errorString =
                    "{\"errors\" : [{ \"codeError\" : \"UNKNOWN_ERROR\", \"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\" } ]}"
                val errorResponse = createErrorResponseFromJson(errorString)
                callback.onErrorAddingProduct(errorResponse)
            }
        }
    }

    /**
     * Timeouts get the prebuilt timeout ErrorResponse. Other errors have their message, or
     * toString() when the message is null, wrapped and parsed as a Hybris error.
     */
    override fun onError(e: Throwable) {
        if (e is TimeoutException) {
            val errorResponse = ErrorResponse.newInstanceTimeOutException()
            callback.onErrorAddingProduct(errorResponse)
        } else {
            val errorResponse = ErrorHelper.parseHybrisError((e.message ?: e.toString()).createResponseWithError())
            callback.onErrorAddingProduct(errorResponse)
        }
    }
}
