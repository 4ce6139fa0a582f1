/*
 * Wraps remote product calls (paged search, single product lookup and a stock-alert signup) as
 * RxJava sources that run on a background scheduler and deliver to a caller-supplied
 * SingleObserver on the observe scheduler. Each method takes a timeOut flag that picks between a
 * plain subscription and one with a time limit. Timeout errors reach the observer unchanged, while
 * other failures go through the inherited error helpers. The two fetch methods register their
 * subscriptions in the inherited compositeDisposable.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import com.calvitro.mobile.lib.commerce.data.product.Product
import com.calvitro.mobile.lib.commerce.data.search.facetdata.ProductSearchPage
import com.calvitro.mobile.lib.commerce.framework.remote.HybrisNetworkManager
import com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces.ProductApiInterface
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ProductService @JvmOverloads constructor(
    backendUrl: String, /* URL domain where API endpoints are rooted */
    private val urlRootPath: String, /* Application base path */
    subscribeScheduler: Scheduler = Schedulers.io(),
    observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    hybrisNetworkManager: HybrisNetworkManager = HybrisNetworkManager(backendUrl)
) : RemoteService(subscribeScheduler, observeScheduler, hybrisNetworkManager) {
    /**
     * All three methods below issue their requests through this proxy.
     */
    private val productApiInterface = netManager.getHybrisService<ProductApiInterface>(ProductApiInterface::class.java)
    private val productApiInterfaceTimeOut = netManager.getHybrisServiceTimeOut<ProductApiInterface>(ProductApiInterface::class.java)

    /**
     * Returns nothing; the search page or error arrives later through observer. currentPage and
     * pageSize pass to the API unchanged alongside urlRootPath.
     */
    fun getProducts(query: String, currentPage: Int, pageSize: Int, observer: SingleObserver<ProductSearchPage>, timeOut: Boolean) {
        val subscription: Disposable
        val single = productApiInterface.getProducts(urlRootPath, query, currentPage, pageSize)
        if (timeOut) {
            // The 5-second limit counts from subscription and disposes the request when reached.
            // It precedes observeOn, so a timeout error arrives on observeScheduler like the
            // response would.
            subscription = single.subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe({ productSearchPage -> processServerResponseWithObject(productSearchPage, observer) },
                    { throwable ->
                        if (throwable is TimeoutException) {
                            // The TimeoutException is passed whole, so callers can tell a timeout
                            // apart from a server failure, which arrives as a raw message.
                            observer.onError(throwable)
                        } else {
                            // Only the message is forwarded, and Throwable.message may be null.
                            errorEmitRawMessage(throwable.message, observer)
                        }
                    })
        } else {
            subscription = single.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({ productSearchPage -> processServerResponseWithObject(productSearchPage, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) })
        }
        // Disposing the composite cancels a pending request, and then neither callback runs.
        compositeDisposable.add(subscription)
    }

    /**
     * Follows the same two-branch pattern as getProducts, but for a single product looked up by
     * productCode.
     */
    fun getProduct(productCode: String, observer: SingleObserver<Product>, timeOut: Boolean) {
        val subscription: Disposable
        val single = productApiInterface.getProduct(urlRootPath, productCode)
        if (timeOut) {
            subscription = single.subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe({ product -> processServerResponseWithObject(product, observer) },
                    { throwable ->
                        if (throwable is TimeoutException) {
                            observer.onError(throwable)
                        } else {
                            errorEmitRawMessage(throwable.message, observer)
                        }
                    })
        } else {
            subscription = single.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe({ product -> processServerResponseWithObject(product, observer) },
                    { throwable -> errorEmitRawMessage(throwable.message, observer) })
        }
        compositeDisposable.add(subscription)
    }

    /**
     * The Completable has no value, so onSuccessEmpty turns its completion into a Unit success on
     * observer. The timed branch relies on subscribeCompletableTimeOut for its limit; no duration
     * is given here.
     */
    fun alertUserThereIsStock(productCode: String, email: String, firstName: String, lastName: String, observer: SingleObserver<Unit>, timeOut: Boolean) {
        val completable = productApiInterface.alertUserThereIsStock(urlRootPath, productCode, email, firstName, lastName)
        if (timeOut) {
            subscribeCompletableTimeOut(completable, onSuccessEmpty(observer),
                { throwable ->
                    if (throwable is TimeoutException) {
                        observer.onError(throwable)
                    } else {
                        // Unlike the untimed branch, this hands the whole throwable to the helper
                        // rather than only its message.
                        errorEmitRawMessagePrintException(throwable, observer)
                    }
                })
        } else {
            subscribeCompletable(completable, onSuccessEmpty(observer), { throwable -> errorEmitRawMessage(throwable.message, observer) })
        }
    }
}
