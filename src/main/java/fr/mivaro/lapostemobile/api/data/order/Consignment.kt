/*
 * Holds one consignment of an order as Gson decodes it; every property is nullable with a null
 * default, so a key missing from the JSON payload leaves its property null.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.SerializedName
import fr.mivaro.lapostemobile.api.data.user.Address
import java.io.Serializable

/**
 * The last three properties are read-only and renamed: trackingId comes from the JSON key
 * trackingID and maxValidityDate from labelMaxValidityDate.
 */
data class Consignment (

    var bundleTotalPrice: Double? = null,

    var canCreateReturn: Boolean? = null,

    @SerializedName("code")
    var code: String?= null,

    @SerializedName("digitalStampNumber")
    var digitalStampNumber: String? = null,

    @SerializedName("entries")
    var entries: List<ConsignmentEntry>? = null,

    var fileDownloaded: Boolean? = null,

    var isReturnDisabled: Boolean? = null,

    var namedDeliveryDate: String?= null,

    var shippingAddress: Address?= null,

    var status: String? = null,

    var statusDisplay: String? = null,

    @SerializedName("trackingID")
    val trackingId: String? = null,

    @SerializedName("labelMaxValidityDate")
    val maxValidityDate: String? = null,

    @SerializedName("withdrawalCode")
    val withdrawalCode: String? = null

): Serializable
