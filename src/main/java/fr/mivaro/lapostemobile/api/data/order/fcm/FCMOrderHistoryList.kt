package fr.mivaro.lapostemobile.api.data.order.fcm

import com.google.gson.annotations.SerializedName

/** Answer of the order-search GraphQL call. */
data class FCMOrderHistoryList(
    @SerializedName("data")
    val data: Data
)
