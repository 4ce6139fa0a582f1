/*
 * Maps the CartModification from a quantity-update Single onto UpdateProductCallback. The status
 * codes "success" and "maxOrderQuantityExceeded" both count as an update. Any other status, or a
 * thrown error, ends in onErrorUpdatingProduct with an ErrorResponse built from JSON.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.lapostemobile.api.data.order.CartModification

import fr.mivaro.mcommercelib.helper.DEFAULT_ERROR_WITH_HYBRIS_FORMAT
import fr.mivaro.mcommercelib.helper.ErrorHelper
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson
import fr.mivaro.mcommercelib.helper.createResponseWithError

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class ProductQuantityObserver (private val callback: ICartManager.UpdateProductCallback) :
    SingleObserver<CartModification> {
    override fun onSuccess(cartModification: CartModification) {
        // For example, status "maxOrderQuantityExceeded" still calls onProductUpdated. A status
        // such as "unavailable" gets the fixed UNKNOWN_ERROR body below.
        if (cartModification.statusCode == "success" || cartModification.statusCode == "maxOrderQuantityExceeded")
            callback.onProductUpdated(cartModification)
        else
            callback.onErrorUpdatingProduct(createErrorResponseFromJson(
                """{"errors" : [{ "codeError" : "UNKNOWN_ERROR", "message" : "Server did not provide an error", "type" : "UnknownError" } ]}"""))
    }

    override fun onSubscribe(d: Disposable) {
    }

    override fun onError(e: Throwable) {
        val message = e.message
        // Without a message there is nothing to parse, so the default Hybris-format error JSON is
        // sent instead.
        if (message == null)
            callback.onErrorUpdatingProduct(createErrorResponseFromJson(DEFAULT_ERROR_WITH_HYBRIS_FORMAT))
        else
            callback.onErrorUpdatingProduct(ErrorHelper.parseHybrisError(
                createResponseWithError(message)))
    }
}
