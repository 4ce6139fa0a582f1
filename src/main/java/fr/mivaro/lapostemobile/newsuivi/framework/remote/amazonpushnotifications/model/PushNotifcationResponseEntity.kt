/*
 * Serializable model whose "success" JSON field is read by Gson into isSuccess, next to messageId.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.amazonpushnotifications.model

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class PushNotifcationResponseEntity(
    @SerializedName("success")
    var isSuccess: Boolean,
    var messageId: String
) : Serializable
