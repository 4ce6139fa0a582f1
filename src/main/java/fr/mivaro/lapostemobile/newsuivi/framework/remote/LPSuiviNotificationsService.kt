/*
 * Registers and unregisters shipment tracking notifications through the remote SSU service and
 * reports each outcome to the caller's SingleObserver. Each call builds the Authorization header
 * from the token read once at construction and wraps the notification in a container entity. The
 * request runs on subscribeScheduler, and its result arrives on observeScheduler. Every
 * subscription joins one CompositeDisposable, so clean() cancels all pending requests.
 * Registration checks the HTTP status code, while unregistration counts any emitted value as
 * success.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote

import android.content.Context

import com.calvitro.mobile.lib.commerce.framework.remote.utils.buildTokenHeader

import fr.mivaro.lapostemobile.lpmcv3library.domain.managers.Mcv3Manager
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviNotificationsRepository
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RegisterNotificationResponseList
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.RequestNotificationContainerEntity
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentNotificationEntity

import io.reactivex.Scheduler
import io.reactivex.SingleObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import retrofit2.Response

/**
 * The network manager and both schedulers have defaults; passing others changes where requests run
 * and where results are delivered.
 */
@Suppress("TooManyFunctions")
class LPSuiviNotificationsService(
    private val ccuToken: String,
    ctx: Context,
    private val netManager: LPSuiviNetworkManager = LPSuiviNetworkManager.getRealNetworkManager(),
    private val subscribeScheduler: Scheduler = Schedulers.io(),
    private val observeScheduler: Scheduler = AndroidSchedulers.mainThread()
) : SuiviNotificationsRepository {

    private val compositeDisposable = CompositeDisposable()

    private val ssuService: IOkapiSsuRemoteService =
        netManager.getOkApiService(IOkapiSsuRemoteService::class.java)

    /**
     * Read only once, so this instance never sees a later token, and a missing Mcv3Manager
     * instance leaves it null.
     */
    private val idToken: String? =
        Mcv3Manager.getInstance()?.getToken()


    override fun addNotification(
        ccuid: String,
        shipmentNumber: String,
        notification: ShipmentNotificationEntity,
        singleObserver: SingleObserver<Unit>
    ) {

        // The place of subscribeOn in the chain does not matter: the request runs on
        // subscribeScheduler either way, and the callbacks run on observeScheduler.
        val disposable: Disposable = ssuService.registerToNotification(
            Authorization = buildTokenHeader(idToken),
            shipmentNumber = shipmentNumber,
            ccuid = ccuid,
            notification = RequestNotificationContainerEntity(notification)
        )
            .observeOn(observeScheduler)
            .subscribeOn(subscribeScheduler)
            .subscribe(
                onReturnRegisterNotification(singleObserver),
                onError(singleObserver)
            )

        // Tracking the subscription lets clean() cancel it.
        compositeDisposable.add(disposable)
    }

    override fun deleteNotification(
        ccuid: String,
        shipmentNumber: String,
        notification: ShipmentNotificationEntity,
        singleObserver: SingleObserver<Unit>
    ) {

        // Any emitted value counts as success, and its content is ignored.
        val disposable: Disposable = ssuService.unregisterNotification(
            Authorization = buildTokenHeader(idToken),
            ccuid = ccuid,
            shipmentNumber = shipmentNumber,
            request = RequestNotificationContainerEntity(notification)
        )
            .observeOn(observeScheduler)
            .subscribeOn(subscribeScheduler)
            .subscribe(
                { singleObserver.onSuccess(Unit) },
                onError(singleObserver)
            )
        // Once clean() has run, the composite is disposed, so a subscription added here is
        // disposed at once and its observer is never called.
        compositeDisposable.add(disposable)
    }


    /**
     * A response outside 2xx becomes an IllegalStateException carrying the code; for example, 404
     * gives "Register notification returned an error - code: 404".
     */
    private fun onReturnRegisterNotification(
        singleObserver: SingleObserver<Unit>
    ): (Response<RegisterNotificationResponseList>) -> Unit = { response ->
        when {
            response.isSuccessful -> {
                // isSuccessful covers 200..299, but only 200..208 pass: a 209 ends in
                // IllegalStateException.
                when (response.code()) {
                    in 200..208 -> singleObserver.onSuccess(Unit)

                    else -> {
                        val errorMessage = "Unexpected notification response code: ${response.code()}"
                        singleObserver.onError(
                            IllegalStateException(errorMessage)
                        )
                    }
                }
            }

            else -> {
                val errorMessage = "Register notification returned an error - code: ${response.code()}"
                singleObserver.onError(
                    IllegalStateException(errorMessage)
                )
            }
        }

    }

    /**
     * Passes the throwable through unchanged, such as a network failure or an HTTP error raised by
     * the service call.
     */
    private fun onError(
        singleObserver: SingleObserver<*>
    ): (Throwable) -> Unit = { error ->
        singleObserver.onError(error)
    }

    /**
     * Permanent: after this, no request made through this instance reports back.
     */
    override fun clean() {
        compositeDisposable.dispose()
    }
}
