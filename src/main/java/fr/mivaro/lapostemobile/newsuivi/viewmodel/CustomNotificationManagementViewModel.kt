/*
 * Drives a notification settings screen for one shipment. It shows the shipment's existing
 * subscriptions as checkbox states on the view, and it adds or removes email and push
 * subscriptions through the repository. Every change first calls view.showLoading, then goes
 * through Suivi2MainManager.refreshTokenBeforeApiCall, which either disconnects the user through
 * the view or runs the repository call. Repository outcomes come back on a SingleObserver and are
 * passed on to the view, with an optional doOnSuccess callback run first. The shipment, user mail,
 * customer id and device token are fixed at construction and shared by every request.
 */
package fr.mivaro.lapostemobile.newsuivi.viewmodel

import android.content.Context

import fr.mivaro.lapostemobile.lpmcv3library.domain.models.ErrorModel
import fr.mivaro.lapostemobile.newsuivi.data.repository.SuiviNotificationsRepository
import fr.mivaro.lapostemobile.newsuivi.domain.mapper.NotificationToNotificationEntityMapper
import fr.mivaro.lapostemobile.newsuivi.domain.model.SenderOrReceiver
import fr.mivaro.lapostemobile.newsuivi.domain.model.Shipment
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentNotification
import fr.mivaro.lapostemobile.newsuivi.domain.model.ShipmentType
import fr.mivaro.lapostemobile.newsuivi.framework.remote.ApiCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2BaseCallback
import fr.mivaro.lapostemobile.newsuivi.framework.remote.Suivi2MainManager
import fr.mivaro.lapostemobile.newsuivi.ui.customs.ICustomNotificationManagementView

import io.reactivex.SingleObserver
import io.reactivex.disposables.Disposable

/**
 * userMail and customerId are nullable here but forced non-null in the register and delete paths.
 * A screen built without them must not trigger those calls, or it throws.
 */
class CustomNotificationManagementViewModel(
    private val context: Context,
    internal val userMail: String?,
    private val customerId: String?,
    private val shipment: Shipment,
    private val fireBaseDeviceToken: String,
    internal var view: ICustomNotificationManagementView,
    private val repository: SuiviNotificationsRepository,
) {

    @Suppress("UNUSED_PARAMETER", "UnusedPrivateMember")
    private var isLoading = false

    /**
     * With null notifications, all three options are unchecked. A non-null list only checks what
     * it matches and never unchecks, so an empty list leaves the view as it was. Each entry takes
     * the first matching branch. For example, with [owner email a@x, other email b@x, push with
     * this device's token], the user box is checked and labelled a@x, the other field shows b@x
     * and push is checked.
     */
    fun layoutNotifications() {
        userMail?.let {
            view.setUserMailLabel(it)
        }
        val notifications = shipment.notifications
        if (notifications == null) {
            view.uncheckUserNotificationsByEmail()
            view.uncheckOtherNotifications()
            view.uncheckPushNotifications()
        } else {
            notifications.forEach { notification ->
                when {
                    isValidUserEmailNotification(notification) -> {
                        view.checkUserNotificationsByEmail()
                        view.setUserMailLabel(notification.mediaValue)
                    }
                    isValidOtherNotification(notification) -> {
                        view.checkAndNameOtherNotifications(notification.mediaValue)
                    }
                    isValidPushNotification(notification) -> {
                        view.checkPushNotifications()
                    }
                }
            }
        }
    }

    /**
     * A push entry counts only when its value is this device's token, so subscriptions made on
     * other devices stay unchecked.
     */
    private fun isValidPushNotification(notification: ShipmentNotification) =
        notification.mediaType == "push" &&
        notification.mediaValue == fireBaseDeviceToken

    private fun isValidUserEmailNotification(notification: ShipmentNotification) =
        notification.isOwner && notification.mediaType == "email"

    private fun isValidOtherNotification(notification: ShipmentNotification) =
        !notification.isOwner && notification.mediaType == "email"

    /**
     * The same owner email notification is built either way; activate only picks register versus
     * delete.
     */
    fun registerOrDeleteUserMailNotification(activate: Boolean) {
        view.showLoading()
        if (activate) {
            registerNotification(
                ShipmentNotification(
                    shipment.shipmentType,
                    "email",
                    userMail!!,
                    shipment.type,
                    true,
                ),
            )
        } else {
            deleteNotification(
                ShipmentNotification(
                    shipment.shipmentType,
                    "email",
                    userMail!!,
                    shipment.type,
                    true,
                ),
            )
        }
    }

    /**
     * doOnSuccess runs only after a successful delete, and before the view's success callback.
     */
    fun deleteOtherMailNotification(mailOther: String, doOnSuccess: () -> Unit) {
        view.showLoading()
        deleteNotification(
            ShipmentNotification(
                shipment.shipmentType,
                "email",
                mailOther,
                shipment.type,
                false,
            ),
            doOnSuccess,
        )
    }

    fun createOtherMailNotification(mailOther: String) {
        view.showLoading()
        registerNotification(
            ShipmentNotification(
                shipment.shipmentType,
                "email",
                mailOther,
                shipment.type,
                false,
            ),
        ) {
            view.layoutOtherPersonMailWithData(mailOther)
        }
    }

    /**
     * Push subscriptions always use RECEIVER and owner true, whatever the shipment's own type.
     */
    fun subscribePushNotifications() {
        view.showLoading()
        registerNotification(
            ShipmentNotification(
                shipment.shipmentType,
                "push",
                fireBaseDeviceToken,
                SenderOrReceiver.RECEIVER,
                true,
            ),
        )
    }

    fun unsubscribePushNotifications() {
        view.showLoading()
        deleteNotification(
            ShipmentNotification(
                shipment.shipmentType,
                "push",
                fireBaseDeviceToken,
                SenderOrReceiver.RECEIVER,
                true,
            ),
        )
    }


    // Refreshes the session token before the API call; disconnects the user if the refresh fails.
    private fun registerNotification(shipmentNotification: ShipmentNotification, doOnSuccess: () -> Unit = {}) {
        // Because of the safe call, a null manager instance means neither callback runs and the
        // view gets no result.
        Suivi2MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                view.deconnect()
            }
        }, object : ApiCallback {
            override fun invokeApiCall() {
                addNotification(shipmentNotification, doOnSuccess)
            }
        })
    }

    /**
     * customerId!! throws before any request is made if the customer id is null. The media type is
     * passed to the error callback so the view can tell an email failure from a push failure.
     */
    private fun addNotification(shipmentNotification: ShipmentNotification, doOnSuccess: () -> Unit = {}) {
        repository.addNotification(
            customerId!!,
            shipment.id,
            NotificationToNotificationEntityMapper().map(shipmentNotification),
            object : SingleObserver<Unit> {
                override fun onSuccess(t: Unit) {
                    doOnSuccess()
                    view.onSuccessRegisterDeleteNotification()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    view.onErrorAddingNotification(shipmentNotification.mediaType)
                }

                override fun onSubscribe(d: Disposable) {}
            },
        )
    }

    private fun deleteNotification(shipmentNotification: ShipmentNotification, doOnSuccess: () -> Unit = {}) {
        Suivi2MainManager.getInstance(context)?.refreshTokenBeforeApiCall(object : Suivi2BaseCallback {
            override fun onRefreshTokenFailed(error: ErrorModel) {
                view.deconnect()
            }
        }, object : ApiCallback {
            override fun invokeApiCall() {
                deleteNotif(shipmentNotification, doOnSuccess)
            }
        })
    }

    private fun deleteNotif(shipmentNotification: ShipmentNotification, doOnSuccess: () -> Unit = {}) {
        repository.deleteNotification(
            customerId!!,
            shipment.id,
            NotificationToNotificationEntityMapper().map(shipmentNotification),
            object : SingleObserver<Unit> {
                override fun onSuccess(t: Unit) {
                    doOnSuccess()
                    // After any email deletion, whether the user's own or another person's, the
                    // label is reset to userMail, which throws if userMail is null.
                    if (shipmentNotification.mediaType == "email") {
                        view.setUserMailLabel(userMail!!)
                    }
                    view.onSuccessRegisterDeleteNotification()
                }

                override fun onError(e: Throwable) {
                    e.printStackTrace()
                    view.onErrorDeletingNotification(shipmentNotification.mediaType)
                }

                override fun onSubscribe(d: Disposable) {}
            },
        )
    }

    @Suppress("EmptyFunctionBlock")
    fun displayMessageErrorInDelay() {
    }

    /**
     * Hides the loading state first, then shows the message.
     */
    fun showError(errorMsg: String) {
        view.hideLoading()
        view.onError(errorMsg)
    }

    /**
     * Delegates cleanup to the repository. The observers in this class keep no Disposable of their
     * own.
     */
    fun clean() {
        repository.clean()
    }

    /**
     * Throws if the shipment has no shipmentType.
     */
    val shipmentType: ShipmentType
        get() = shipment.shipmentType!!
}
