package fr.mivaro.lapostemobile.newsuivi.domain.model.amazonpushnotifications

import java.io.Serializable

/**
 * A
 * class to handle data coming from unsubscribe request
 * */
data class PushNotificationUnsubscribeResponse(var colisId: String, var applicationId: String, var tracked: Boolean) : Serializable
