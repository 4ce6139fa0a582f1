/*
 * Declares the three alert-notification click tags that SuiviTagsRepository sends.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.tracking

interface ISuiviTagsRepository {
    fun trackClickNotification()
    fun trackClickNotificationActivation()
    fun trackClickNotificationValidateMailOther()

}
