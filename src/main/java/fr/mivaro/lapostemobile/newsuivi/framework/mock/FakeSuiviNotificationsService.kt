/*
 * Stands in for the notifications repository. Adding and deleting only log their arguments, then
 * let the current working mode decide what the caller's observer gets: a success after zero, two
 * or ten seconds, or an immediate error. A success is a Single of Unit that is delayed, subscribed
 * and observed on the injected schedulers, which default to io. The working mode is mutable state,
 * set through setWorkingMode and read on each call. Cleaning only logs and raises a flag.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.mock

import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviNotificationsRepository
import fr.mivaro.lapostemobile.newsuivi.framework.remote.model.ShipmentNotificationEntity
import io.reactivex.Scheduler
import io.reactivex.Single
import io.reactivex.SingleObserver
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Fake notifications repository whose answers depend on a configurable working mode.
 */
class FakeSuiviNotificationsService(private val observeScheduler: Scheduler = Schedulers.io(),
                                    private val subscribeScheduler: Scheduler = Schedulers.io()
) : SuiviNotificationsRepository {

    /**
     * Starts as IMMEDIATE, so until setWorkingMode is called every request succeeds with no delay.
     */
    private var workingMode: WorkingMode = WorkingMode.IMMEDIATE
    /**
     * Set to true only by clean and never reset.
     */
    private var wasCleaned: Boolean = false

    override fun addNotification(
        userMail: String,
        shipmentNumber: String,
        notification: ShipmentNotificationEntity,
        singleObserver: SingleObserver<Unit>,
    ) {
        println("FakeSuiviNotificationsService - addNotification() shipmentNumber: $shipmentNumber userMail: $userMail notification: $notification")
        val single: Single<Unit> = Single.just(Unit)
        // The success lambda receives the delay chosen by the working mode, and the error lambda
        // reports to the same observer.
        executeConsideringWorkingMode(
            { delaySeconds -> observe(single, singleObserver, delaySeconds) },
            { singleObserver.onError(RuntimeException("FakeSuiviNotificationsService - Test generated exception")) }
        )
    }

    override fun deleteNotification(
        userMail: String,
        shipmentNumber: String,
        notification: ShipmentNotificationEntity,
        singleObserver: SingleObserver<Unit>,
    ) {
        println("FakeSuiviNotificationsService - deleteNotification() shipmentNumber: $shipmentNumber userMail: $userMail notification: $notification")
        val single = Single.just(Unit)
        executeConsideringWorkingMode(
            { delaySeconds -> observe(single, singleObserver, delaySeconds) },
            { singleObserver.onError(RuntimeException("FakeSuiviNotificationsService - Test generated exception")) }
        )
    }

    /**
     * Observes Single unit and simulates delay.
     */
    private fun <T> observe(observable: Single<T>, singleObserver: SingleObserver<T>, delaySeconds: Long) {
        // Because observeOn comes last, singleObserver receives its callbacks on observeScheduler.
        observable
            .delay(delaySeconds, TimeUnit.SECONDS)
            .subscribeOn(subscribeScheduler)
            .observeOn(observeScheduler)
            .subscribe(singleObserver)
    }

    /**
     * Implements the working mode of this fake service.
     * [functionSuccessCall] can be called immediately or using a delay.
     */
    private fun executeConsideringWorkingMode(
        functionSuccessCall: (delaySeconds: Long) -> Unit,
        functionErrorCall: () -> Unit
    ) {
        // IMMEDIATE gives 0 seconds, SHORT_DELAY 2 and LONG_DELAY 10. ERROR skips the Single and
        // calls functionErrorCall directly on the caller's thread.
        when (workingMode) {
            WorkingMode.IMMEDIATE -> functionSuccessCall(0)
            WorkingMode.LONG_DELAY -> functionSuccessCall(10)
            WorkingMode.SHORT_DELAY -> functionSuccessCall(2)
            WorkingMode.ERROR -> functionErrorCall()
            else -> {}
        }
    }

    /**
     * Only affects calls made after it, since requests already subscribed keep their delay.
     */
    fun setWorkingMode(wm: WorkingMode) {
        workingMode = wm
    }

    override fun clean() {
        println("FakeSuiviNotificationsService - clean()")
        wasCleaned = true
    }

}
