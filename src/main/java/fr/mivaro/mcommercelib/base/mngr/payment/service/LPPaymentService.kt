/*
 * Runs a payment confirmation request through LyraService and maps the response body with
 * PaymentNetworkToDomainMapper, in one of three forms: as a returned Single, pushed to a
 * SingleObserver, or handed to a callback as a Single. Only the observer form subscribes itself,
 * picks the io and main-thread schedulers, and keeps its subscription in compositeDisposable.
 */
package fr.mivaro.mcommercelib.base.mngr.payment.service

import fr.mivaro.mcommercelib.base.mngr.payment.IPaymentManager
import fr.mivaro.mcommercelib.base.mngr.payment.domain.PaymentResponseDomain
import fr.mivaro.mcommercelib.base.mngr.payment.framework.remote.service.LyraService
import fr.mivaro.mcommercelib.base.mngr.payment.mapper.PaymentNetworkToDomainMapper

import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class LPPaymentService {

    /**
     * Collects the subscriptions made by executePaymentServicePro.
     */
    private val compositeDisposable = CompositeDisposable()


    @Deprecated(
        "Remove fun executePaymentService after merge 1.6.1 AppPro , 3.1.1 " +
                "YOUPIX " +
                " " +
                ",7.5.4 AppPart in Origin/Develop"
    )
    /**
     * Returns a cold Single, so no request is sent until the caller subscribes. No schedulers are
     * set, so the caller chooses the threads.
     */
    fun executePaymentService(
        baseUrl: String,
        path: String,
        token: String,
        orderId: String
    ): Single<PaymentResponseDomain> =

        LyraService.paymentService(baseUrl)
            .paymentConfirmation(path, token, orderId)
            .map { response ->
                response.body()?.let {
                    // A null body makes the lambda return null, and RxJava 2 turns that into an
                    // error on the Single.
                    PaymentNetworkToDomainMapper().map(it)
                }

            }

    @Deprecated(
        "Remove fun executePaymentServicePro after merge 1.6.1 AppPro , 3.1.1 " +
                "YOUPIX  ,7.5.4 " +
                "AppPart in Origin/Develop"
    )
    fun executePaymentServicePro(
        baseUrl: String,
        siteId: String,
        path: String,
        token: String,
        orderId: String,
        observer: SingleObserver<PaymentResponseDomain>
    ) {

        // The request runs on the io scheduler and results arrive on the main thread.
        // doOnSubscribe passes the Disposable to the observer so it can cancel the request.
        compositeDisposable.add(
            LyraService.paymentService(baseUrl)
                .paymentConfirmationPro(path, token, siteId, orderId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe { observer.onSubscribe(it) }
                .subscribe({ response ->
                    response.body()?.let {
                        // A body whose transactionStatus is "ERROR" is reported as a failure even
                        // when the HTTP call succeeded. A null body fails with the same message.
                        if (it.transactionStatus == "ERROR") {
                            observer.onError(RuntimeException("Response.Error"))
                        } else {
                            observer.onSuccess(
                                PaymentNetworkToDomainMapper().map(it)
                            )
                        }
                    } ?: observer.onError(RuntimeException("Response.Error"))
                }, {
                    // For a transport failure, the throwable's message is used. When that message
                    // is null, a fixed JSON-shaped UNKNOWN_ERROR string takes its place.
                    observer.onError(
                        RuntimeException(
                            it.message ?: "{\"errors\" : [{ \"codeError\" :" +
                                    " " +
                                    "\"UNKNOWN_ERROR\", " +
                                    "\"message\" : \"Server did not provide an error\", \"type\" : \"UnknownError\"" +
                                    " } ]}"
                        )
                    )
                })
        )

    }

    fun executeSecurityPaymentService(
        baseUrl: String,
        siteId: String,
        path: String,
        token: String,
        orderId: String,
        callback: IPaymentManager.ExecutePaymentCallback
    ) {
        // The request is only built here and is never subscribed.
        val paymentConfirmationSingle = LyraService.paymentService(baseUrl)
            .securityPaymentConfirmation(path, token, siteId, orderId)

        paymentConfirmationSingle.map { response ->
            response.body()?.let {
                PaymentNetworkToDomainMapper().map(it)
            }
        }.apply {
            // The callback receives an unsubscribed Single and owns both the subscription and the
            // threading. A null body reaches it as an error.
            callback.onPaymentResult(this as Single<PaymentResponseDomain?>)
        }
    }
}
