package fr.mivaro.lapostemobile.features.shoppage.domain.models

import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import java.io.Serializable

/**
 * Java serialization needs every property's runtime value to be Serializable too, including the
 * product, addresses and contract. With no serialVersionUID declared, adding or removing
 * properties changes the computed one, and older serialized copies no longer load. The var
 * properties count in equals and hashCode, so changing one changes both.
 */
data class CartItemModel(
    val code: String,
    val entryNumber: Int,
    val name: String = "",
    val priceFormatted: String,
    val totalPriceFormatted: String? = null,
    val image: String?,
    val productType: String? = null,
    val categoryCode: String?,
    val destinationEnvoi: String?,
    val poidsMaxEnvoi: Int?,
    val stockLevel: Int,
    val quantity: Int,
    val product: ProductDetailModel,
    val colissimoTypeColis: String,
    val colissimoCountryName: String,
    val weightWithUnit: String = "",
    val weight: Int = -1,
    val colissimoDeliveryAddress: ConfigurationInfos.Address?,
    val colissimoSenderAddress: ConfigurationInfos.Address?,
    val colissimoDateDepot: String?,
    val colissimoDepositMode: String,
    val colissimoDeliveryMode: String,
    val colissimoInsurred: String? = null,
    val colisType: String? = null,
    val type: ProductType,
    val reexContrat: ReexContrat? = null,
    val pricetaxincluded: Double? = null,
    val pricetaxfree: Double? = null,
    val nbStampsMtel: Int?,
    val eco: Boolean,
    val pickupId: String? = null,
    val pickupType: String? = null,
    val insurance: String? = null,
    val cn23: ConfigurationInfos.Cn23?,
    val pickUpReturnedPackage: Boolean? = null,
    val entryId: String? = null,
    var digitalStampNumber: String? = null,
    var namedDeliveryDate: String? = null,
    val trackingId: String? = null,

    val maxValidityDate : String? = null,
    val withdrawalCode : String? = null,
    val pickingDate : String? = null,
    val maxPickingHour : String? = null,


    val productRange : String? = null,

    var statusColi : StatusColi? = null
):Serializable
