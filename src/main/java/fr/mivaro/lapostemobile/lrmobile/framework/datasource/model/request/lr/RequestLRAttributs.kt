/*
 * Groups an optional sender and recipient, each mapped by Gson to a JSON key of the same name.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr

import com.google.gson.annotations.SerializedName

data class RequestLRAttributs(
    @SerializedName("sender")
    var sender : RequestLRSender?,

    @SerializedName("recipient")
    var recipient : RequestLRRecipient?
)
