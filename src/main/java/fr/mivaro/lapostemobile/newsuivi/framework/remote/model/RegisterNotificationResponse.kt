/*
 * Carries the numeric code and message for one notification registration result.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

data class RegisterNotificationResponse(
    val code: Int,
    val message: String
)
