/*
 * Fetches product search pages and single product details from a remote API and hands each result
 * to a caller-supplied SingleObserver. Each method builds a request through productApiInterface
 * and runs it on subscribeScheduler. It can cut the request off after 5 seconds, and it delivers
 * the outcome on observeScheduler. HTTP replies pass through the inherited
 * processServerResponseWithObject, while thrown errors become RuntimeException messages.
 */
package fr.mivaro.lapostemobile.api.remote.service

import fr.mivaro.lapostemobile.api.data.product.ProductDetails
import fr.mivaro.lapostemobile.api.data.search.facetdata.ProductSearchPage
import fr.mivaro.lapostemobile.api.manager.ServiceName
import fr.mivaro.lapostemobile.api.remote.HttpClientManager
import fr.mivaro.lapostemobile.api.remote.apiinterface.ProductApiInterface
import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

class ProductService @JvmOverloads constructor(
    private val urlRootPath: String,
    subscribeScheduler: Scheduler = Schedulers.io(),
    observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    httpClientManager: HttpClientManager = HttpClientManager()
) :
    SubscriptionManager(subscribeScheduler, observeScheduler, httpClientManager) {

    /**
     * This runs after the superclass constructor has stored netManager, so the lookup can already
     * use it.
     */
    private val productApiInterface: ProductApiInterface =
        this.netManager.getService(ServiceName.Phoenix, ProductApiInterface::class.java)

    private val productApiInterfaceTimeOut: ProductApiInterface =
        this.netManager.getHybrisServiceTimeOut(ProductApiInterface::class.java)


    fun getProducts(
        query: String,
        currentPage: Int,
        pageSize: Int,
        observer: SingleObserver<ProductSearchPage>,
        timeOut: Boolean
    ) {
        // Nothing is sent yet. The request only runs once it is subscribed below, and urlRootPath,
        // query and paging values pass through unchanged.
        val products = productApiInterface.getProducts(urlRootPath, query, currentPage, pageSize)

        val disposable: Disposable = if (timeOut) {
            // The 5-second timeout sits between subscribeOn and observeOn, so a slow call is cut
            // off and its TimeoutException still reaches the observer on observeScheduler.
            products.subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { e ->
                        // Timeouts reach the observer unchanged; other errors are wrapped
                        if (e is TimeoutException) {
                            observer.onError(e)
                        } else {
                            errorEmitRawMessage(e.message, observer)
                        }
                    }
                )
        } else {
            // Without a timeout, every thrown failure becomes a RuntimeException carrying
            // e.message, or the default error JSON when that message is null.
            products.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { e ->
                        errorEmitRawMessage(e.message, observer)
                    })
        }
        compositeDisposable.add(disposable)
    }

    fun getProduct(
        productCode: String,
        observer: SingleObserver<ProductDetails>,
        timeOut: Boolean
    ) {
        val product = productApiInterface.getProduct(urlRootPath, productCode)

        // This follows the same flow as getProducts. Only the timeout branch passes
        // TimeoutException through as is, so a caller can tell a slow server from a server error.
        val disposable: Disposable = if (timeOut) {
            product.subscribeOn(subscribeScheduler)
                .timeout(5, TimeUnit.SECONDS)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { e ->
                        if (e is TimeoutException) {
                            observer.onError(e)
                        } else {
                            errorEmitRawMessage(e.message, observer)
                        }
                    }
                )
        } else {
            product.subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { response -> processServerResponseWithObject(response, observer) },
                    { e ->
                        errorEmitRawMessage(e.message, observer)
                    })
        }
        compositeDisposable.add(disposable)
    }


}
