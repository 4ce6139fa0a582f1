/*
 * Describes a context block as Gson maps it from JSON: every property is nullable, and some
 * annotations bind a JSON key to a differently named property, such as "CPASS" to contextInfo and
 * "deliveryChoice" to deliveryChoiceClient.
 */
package fr.mivaro.lapostemobile.newsuivi.framework.remote.model

import com.google.gson.annotations.SerializedName

/**
 * The upper-case "PAPLR" and lower-case "paplr" keys fill two separate properties of the same
 * type, so code reading one cannot assume the other is set.
 */
data class ContextDataEntity(
    @SerializedName("merchantLogo")
    val merchantLogo: String?,
    @SerializedName("merchantName")
    val merchantName: String?,
    @SerializedName("isParcelBack")
    val isParcelBack : Boolean?,
    @SerializedName("deliveryMode")
    val deliveryMode: String?,
    @SerializedName("removalPoint")
    val removalPoint: RemovalPointEntity?,
    @SerializedName("originCountry")
    val originCountry: String?,
    @SerializedName("arrivalCountry")
    val arrivalCountry: String?,
    @SerializedName("partner")
    val partner: PartnerEntity?,
    @SerializedName("deliveryChoice")
    val deliveryChoiceClient: DeliveryChoiceEntity?,
    @SerializedName("CPASS")
    val contextInfo: ContextInfoEntity?,
    @SerializedName("geographicCoverage")
    val geographicCoverage: String?,
    @SerializedName("checkCustoms")
    val checkCustoms: Boolean?,
    val deliveryType: String? = "",
    @SerializedName("PAPLR")
    val PAPLR: PAPLREntity? = null,
    val merchantId: String? = "",
    val action: String? = "",
    val recipient: AddressEntity?,
    val customCTA: String? = "",
    val customPaid: Boolean? = null,
    @SerializedName("paplr")
    val paplr: PAPLREntity? = null,
    val deliverySignature: Boolean? = null,
    val deliveryPicto: Int? = null,
    val customTax: String? = "",
)
