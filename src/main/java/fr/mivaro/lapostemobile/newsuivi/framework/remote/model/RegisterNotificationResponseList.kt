/*
 * Wraps the registration results in a list that Gson reads from the notif key.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class RegisterNotificationResponseList(
    val notif: List<RegisterNotificationResponse>
)
