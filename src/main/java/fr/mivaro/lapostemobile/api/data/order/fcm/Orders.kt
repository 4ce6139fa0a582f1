/*
 * Gson wrapper for the orderSearch array, where the list itself and each entry may be null.
 */
package fr.mivaro.lapostemobile.api.data.order.fcm

import com.google.gson.annotations.SerializedName

data class Orders(
    @SerializedName("orderSearch")
    val orderSearch: List<OrderSearch?>?
)
