/*
 * Serializable data holder for colisId, applicationId and a tracked flag.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.amazonpushnotifications.model

import java.io.Serializable

data class PushNotifcationUnsubscribeResponseEntity(
    var colisId: String,
    var applicationId: String,
    var tracked: Boolean
) : Serializable
