/*
 * Holds one order record decoded by Gson from JSON, with each property bound to the key in its
 * SerializedName annotation. Dates stay as raw strings and prices arrive as Double, and nothing
 * here parses or checks them.
 */
package fr.mivaro.lapostemobile.api.data.order.fcm

import com.google.gson.annotations.SerializedName

/**
 * Gson fills fields by reflection and ignores Kotlin's non-null types, so a property such as
 * orderId can still be null when its key is missing. Check the nullable fields and any null
 * entries in orderLines before use.
 */
data class OrderSearch(
    @SerializedName("orderId")
    val orderId: String,
    @SerializedName("ccuId")
    val ccuId: String,
    @SerializedName("custAccNumber")
    val custAccNumber: String?,
    @SerializedName("customerType")
    val customerType: String,
    @SerializedName("siret")
    val siret: String?,
    @SerializedName("messageSource")
    val messageSource: String,
    @SerializedName("totalPriceInclusingTax")
    val totalPriceInclusingTax: Double,
    @SerializedName("totalPriceWithoutTax")
    val totalPriceWithoutTax: Double?,
    @SerializedName("orderTechNumber")
    val orderTechNumber: String,
    @SerializedName("tradeSerialNumber")
    val tradeSerialNumber: String?,
    @SerializedName("orderStatus")
    val orderStatus: String,
    @SerializedName("senderCompanyName")
    val senderCompanyName: String?,
    @SerializedName("beforeStreamDate")
    val beforeStreamDate: String,
    @SerializedName("streamDate")
    val streamDate: String,
    @SerializedName("paymentDate")
    val paymentDate: String?,
    @SerializedName("creationDateTime")
    val creationDateTime: String,
    @SerializedName("modificationDateTime")
    val modificationDateTime: String,
    @SerializedName("orderLines")
    val orderLines: List<OrderLine?>
)
