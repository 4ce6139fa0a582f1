/*
 * Maps a JSON context object: a contact id, an order number, and recipient and sender addresses.
 * Any of them may be null.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

data class ContextInfoDto(
    @SerializedName("contactId")
    val contactId: String?,
    @SerializedName("orderNumber")
    val orderNumber: String?,
    @SerializedName("recipient")
    val recipient: AddressDto?,
    @SerializedName("sender")
    val sender: AddressDto?,
)
