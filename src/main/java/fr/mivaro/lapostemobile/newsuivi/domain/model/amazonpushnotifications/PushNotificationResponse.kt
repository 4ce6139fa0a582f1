/*
 * Serializable holder for a push notification result: a success flag and a message id.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model.amazonpushnotifications

import java.io.Serializable

data class PushNotificationResponse(var isSuccess: Boolean, var messageId: String) : Serializable
