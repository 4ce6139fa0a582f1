/*
 * Carries the contact id, order number and recipient and sender addresses that ContextDataEntity
 * reads from its "CPASS" key.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

data class ContextInfoEntity(
    @SerializedName("contactId")
    val contactId: String?,
    @SerializedName("orderNumber")
    val orderNumber: String?,
    @SerializedName("recipient")
    val recipient: AddressEntity?,
    @SerializedName("sender")
    val sender: AddressEntity?
)
