/*
 * Describes a shipment's delivery context as read by Gson, covering the merchant, countries,
 * removal point, partner, delivery choice and recipient, and every field may be null. Keys with
 * SerializedName use that name, and the rest are matched by their Kotlin property names under
 * Gson's default naming.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model

import com.google.gson.annotations.SerializedName

/**
 * PAPLR and papLr both hold a PAPLRDto under keys that differ only in case. cpass shares the
 * ContextInfoDto type with contextInfo. Each key fills only its own property.
 */
data class ContextDataDto (
    @SerializedName("merchantLogo") val merchantLogo: String?,
    @SerializedName("merchantName") val merchantName: String?,
    @SerializedName("isParcelBack") val isParcelBack : Boolean?,
    @SerializedName("deliveryMode") val deliveryMode : String?,
    @SerializedName("removalPoint") val removalPoint: RemovalPointDto?,
    @SerializedName("originCountry") val originCountry: String?,
    @SerializedName("arrivalCountry") val arrivalCountry: String?,
    @SerializedName("partner") val partner: PartnerDto?,
    @SerializedName("deliveryChoice") val deliveryChoice: DeliveryChoiceDto?,
    @SerializedName("CPASS") val cpass: ContextInfoDto? = null,
    val deliveryType: String? = null,
    val PAPLR: PAPLRDto? = null,
    val merchantId: String? = null,
    val action: String? = null,
    val recipient: AddressDto?,
    val contextInfo: ContextInfoDto? = null,
    val delivererInstructions: String? = null,
    @SerializedName("paplr") val papLr: PAPLRDto? = null,
    val serviceCode: String? = null,
    val shippingCost: String? = null,

)
