/*
 * Turns cart requests from PemoCartApiInterface into results delivered through a SingleObserver.
 * Each add method builds its request from the shared commonHeaders plus a header made by
 * buildTokenHeader. It hands the request to the inherited subscribe, sends successes through
 * processServerResponseWithObject, and sends failures as just their message to
 * errorEmitRawMessage. getImage builds its own subscription chain so it can apply an optional
 * five-second timeout, then registers that subscription in compositeDisposable.
 */
package com.calvitro.mobile.lib.commerce.framework.remote.service

import fr.mivaro.lapostemobile.api.data.order.CartModification
import com.calvitro.mobile.lib.commerce.data.product.Postcard
import fr.mivaro.lapostemobile.api.data.product.Stamp
import com.calvitro.mobile.lib.commerce.framework.remote.HybrisNetworkManager
import com.calvitro.mobile.lib.commerce.framework.remote.apiinterfaces.PemoCartApiInterface
import com.calvitro.mobile.lib.commerce.framework.remote.utils.buildTokenHeader

import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException

import okhttp3.ResponseBody

/**
 * Remote service to access the Pemo cart
 *
 * @param subscribeScheduler the scheduler on which the API call will be executed
 * @param observeScheduler the scheduler on which the response may be obtained
 * @param hybrisNetworkManager the network manager we use to interface with the API
 *
 * @see [RemoteService]
 */
class PemoCartService @JvmOverloads constructor(
    backendUrl: String,
    private val commonHeaders: MutableMap<String?, String?>,
    subscribeScheduler: Scheduler = Schedulers.io(), observeScheduler: Scheduler = AndroidSchedulers.mainThread(),
    hybrisNetworkManager: HybrisNetworkManager = HybrisNetworkManager(backendUrl)
) : RemoteService(subscribeScheduler, observeScheduler, hybrisNetworkManager) {

    /**
     * The API proxy is created once from the inherited netManager and reused by every call.
     * commonHeaders is stored without copying and passed to each call, so later changes the caller
     * makes to that map show up in later requests.
     */
    private val apiInterfaceService: PemoCartApiInterface = netManager.getHybrisService(PemoCartApiInterface::class.java)

    /**
     * See [PemoCartApiInterface.addPostcardToCart], [RemoteService.subscribe], [RemoteService.processServerResponseWithObject]
     *
     * @param userMail id of the user
     * @param cartId cartId of the user
     * @param ccuToken the CCU token
     * @param postcard Postcard model object
     * @param observer The observer handling the callback
     */
    fun addPostcardToCart(
        userMail: String, cartId: String, ccuToken: String?,
        postcard: Postcard, observer: SingleObserver<CartModification>
    ) {
        // Only error.message reaches errorEmitRawMessage, so the exception type is dropped; an
        // exception with no message passes null.
        this.subscribe(
            apiInterfaceService.addPostcardToCart(
                this.commonHeaders,
                buildTokenHeader(ccuToken),
                userMail,
                cartId,
                postcard
            ),
            { successResponse ->
                this.processServerResponseWithObject(
                    successResponse, observer
                )
            },
            { error -> this.errorEmitRawMessage(error.message, observer) }
        )
    }

    /**
     * Same flow as addPostcardToCart with a Stamp body; userId takes the slot that
     * addPostcardToCart fills with userMail.
     */
    fun addStampToCart(
        userId: String, cartId: String, ccuToken: String?, stamp: Stamp,
        observer: SingleObserver<CartModification>
    ){
        this.subscribe(
            apiInterfaceService.addStampToCart(
                this.commonHeaders,
                buildTokenHeader(ccuToken),
                userId,
                cartId,
                stamp
            ),
            { successResponse ->
                this.processServerResponseWithObject(
                    successResponse, observer
                )
            },
            { error -> this.errorEmitRawMessage(error.message, observer) }
        )
    }


    /**
     * The pack is identified only by codePack, and isForGift is forwarded unchanged, so the server
     * decides what a gift pack means.
     */
    fun addPackToCart(
        userId: String,
        cartId: String,
        ccuToken: String?,
        codePack: String,
        isForGift: Boolean,
        observer: SingleObserver<CartModification>
    ) {
        // Unlike the other add methods, no body object is sent; the pack fields go straight to
        // addPackToCart.
        this.subscribe(
            apiInterfaceService.addPackToCart(
                this.commonHeaders,
                buildTokenHeader(ccuToken),
                userId, cartId, codePack, isForGift
            ),
            { successResponse ->
                this.processServerResponseWithObject(
                    successResponse, observer
                )
            },
            { error ->
                this.errorEmitRawMessage(
                    error.message,
                    observer
                )
            }
        )
    }

    /**
     * token is non-null here, unlike ccuToken elsewhere. The arguments go in a different order
     * than in the add methods, with userId before the token header, so they must stay matched to
     * getImage in PemoCartApiInterface.
     */
    fun getImage(
        token: String, userId: String, mcamId: String, type: String, format: String,
        observer: SingleObserver<ResponseBody>, timeOut: Boolean
    ) {
        val observable = apiInterfaceService.getImage(
            commonHeaders,
            userId,
            buildTokenHeader(token),
            mcamId,
            type,
            format
        )
        var disposable : Disposable? = null
        // With timeOut true, timeout sits after subscribeOn and before observeOn. The five seconds
        // run from subscription until a response arrives; for example, a reply at six seconds ends
        // the request with a TimeoutException.
        if(timeOut){
            disposable = observable
                .subscribeOn(this.subscribeScheduler)
                .timeout(5L, TimeUnit.SECONDS)
                .observeOn(this.observeScheduler)
                .subscribe(
                    { successResponse ->
                        this.processServerResponseWithObject(
                            successResponse, observer
                        )
                    },
                    { error ->
                        // A timeout is handed to the observer as is
                        if (error is TimeoutException) {
                            // Passing the exception object itself lets the observer recognise a
                            // timeout by its type, which the message-only path below would lose.
                            observer.onError(error)
                        } else {
                            this.errorEmitRawMessage(error.message, observer)
                        }
                    })
        }
        else{
            // Without a timeout the request waits as long as the network layer allows, and every
            // failure is reduced to its message.
            disposable = observable
                .subscribeOn(subscribeScheduler)
                .observeOn(observeScheduler)
                .subscribe(
                    { successResponse ->
                        this.processServerResponseWithObject(
                            successResponse, observer
                        )
                    },
                    { error ->
                        this.errorEmitRawMessage(error.message, observer)
                    }
                )

        }

        // Both branches assign disposable, so this always adds a subscription; disposing
        // compositeDisposable cancels an image request still in flight.
        compositeDisposable.add(disposable!!)
    }
}
