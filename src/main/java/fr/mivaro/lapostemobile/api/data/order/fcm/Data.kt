/*
 * Wraps the nullable orders object that Gson reads from the key of the same name.
 */
package fr.mivaro.lapostemobile.api.data.order.fcm

import com.google.gson.annotations.SerializedName

data class Data(
    @SerializedName("orders")
    val orders: Orders?
)
