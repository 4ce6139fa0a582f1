/*
 * Routes voucher-list failures to a VoucherList observer. Timeouts go straight to onError, keeping
 * their type visible, and other throwables reach the cart service intact.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import com.calvitro.mobile.lib.commerce.data.voucher.VoucherList
import io.reactivex.SingleObserver
import java.util.concurrent.TimeoutException

internal class GetCartVouchersErrorHandler(private val observer: SingleObserver<VoucherList>, private val cartService: CartService) :
    Function1<Throwable, Unit> {
    override fun invoke(error: Throwable) {
        if (error is TimeoutException) {
            observer.onError(error)
        } else {
            cartService.errorEmitRawMessagePrintException(error, observer)
        }
    }
}
