package fr.mivaro.lapostemobile.newsuivi.ui.customs

/**
 * custom view that manage user notification
 */
interface ICustomNotificationManagementView {

    /**
     * update the AB Otherperson layout to the AddEmail
     */
    fun layoutOtherPersonMailEmpty()

    /**
     * Clears the other-person email block.
     */
    fun clearOtherEmailBlock()

    /**
     * update the AB Otherperson layout to the delete
     * @param value : String
     */
    fun layoutOtherPersonMailWithData(value: String)

    fun setUserMailLabel(value: String?)

    fun uncheckUserNotificationsByEmail()

    fun checkUserNotificationsByEmail()

    fun uncheckOtherNotifications()

    /**
     * Checks the other-person option and labels it with codeMail.
     */
    fun checkAndNameOtherNotifications(codeMail: String)

    fun uncheckPushNotifications()

    fun checkPushNotifications()

    fun deconnect()

    fun showLoading()

    fun hideLoading()

    fun onError(errorMessage: String?)

    fun showMessageErrorWs()

    fun deleteMessageErrorWs()

    fun onSuccessRegisterDeleteNotification()

    /**
     * mediaType names the channel whose subscription failed.
     */
    fun onErrorAddingNotification(mediaType: String?)

    fun onErrorDeletingNotification(mediaType: String?)
}
