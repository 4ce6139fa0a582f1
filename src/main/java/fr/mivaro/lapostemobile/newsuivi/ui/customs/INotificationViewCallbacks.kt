/*
 * Callbacks a notification view uses to report token failure, loading, connectivity errors and
 * success.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.customs

interface INotificationViewCallbacks {
    fun onRefreshTokenFailed()
    fun showLoader()
    fun hideLoader()
    fun showingErrorInternet()
    fun onSuccessRegisterOrDeleteNotification()
}
