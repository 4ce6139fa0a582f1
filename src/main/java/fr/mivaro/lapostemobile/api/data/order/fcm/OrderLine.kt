/*
 * Models one line of an order as Gson reads it from JSON, with each property bound to the key
 * named in its SerializedName annotation.
 */
package fr.mivaro.lapostemobile.api.data.order.fcm

import com.google.gson.annotations.SerializedName

/**
 * Gson leaves a nullable property null when its key is missing from the JSON. carrierName and
 * supplierName are typed Any?, so Gson builds whatever shape arrives: a String for text, a Double
 * for any number, or a LinkedTreeMap for an object. Prices are read as Double, productQuantity
 * stays a String, and destinations is filled element by element with Destination objects.
 */
data class OrderLine(
    @SerializedName("rangeMaxWeight")
    val rangeMaxWeight: String?,
    @SerializedName("orderLineStatus")
    val orderLineStatus: String?,
    @SerializedName("uniquePackingCode")
    val uniquePackingCode: String?,
    @SerializedName("trackingNumber")
    val trackingNumber: String?,
    @SerializedName("customedLabel")
    val customedLabel: String?,
    @SerializedName("carrierName")
    val carrierName: Any?,
    @SerializedName("serviceRange")
    val serviceRange: String?,
    @SerializedName("orderLinePriceWithoutTax")
    val orderLinePriceWithoutTax: Double?,
    @SerializedName("orderLineId")
    val orderLineId: String,
    @SerializedName("orderLineTechNumber")
    val orderLineTechNumber: String,
    @SerializedName("orderLinePriceInclusingTax")
    val orderLinePriceInclusingTax: Double,
    @SerializedName("productRange")
    val productRange: String,
    @SerializedName("productLabel")
    val productLabel: String?,
    @SerializedName("productQuantity")
    val productQuantity: String,
    @SerializedName("productSerialNumber")
    val productSerialNumber: String?,
    @SerializedName("productCode")
    val productCode: String,
    @SerializedName("supplierName")
    val supplierName: Any?,
    @SerializedName("idConsignment")
    val idConsignment: String?,
    @SerializedName("productDisplayURI")
    val productDisplayURI: String?,
    @SerializedName("invoiceNumber")
    val invoiceNumber: String?,
    @SerializedName("destinations")
    val destinations: List<Destination>?
)
