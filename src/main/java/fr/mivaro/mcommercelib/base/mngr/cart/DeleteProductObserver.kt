/*
 * Reports that a cart entry was deleted. Because the request yields only Unit, it rebuilds an
 * entry model from the entry number given at construction.
 */
package fr.mivaro.mcommercelib.base.mngr.cart

import fr.mivaro.mcommercelib.base.model.order.OrdersEntryModel
import fr.mivaro.mcommercelib.helper.createErrorResponseFromJson

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

class DeleteProductObserver(
    private val callback: ICartManager.DeleteProductCallback,
    private val entryNumber: Int,
    private val quantity: Int?
) :
    SingleObserver<Unit> {
    override fun onSubscribe(d: Disposable) {
    }

    override fun onSuccess(unit: Unit) {
        val orderEntryModel = OrdersEntryModel.OrderEntryModel.buildOrderEntryModelByNumber(entryNumber)
        // A null quantity is reported as one removed unit.
        callback.onProductDeleted(orderEntryModel, quantity?:1)
    }

    override fun onError(e: Throwable) {
        // Every error, timeouts included, is parsed as JSON from the message, or from toString()
        // when the message is null.
        callback.onErrorDeletingProduct(createErrorResponseFromJson(e.message ?: e.toString()))
    }
}
