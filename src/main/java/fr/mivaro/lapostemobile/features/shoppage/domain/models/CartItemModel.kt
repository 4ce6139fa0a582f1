/*
 * Holds one shopping-cart line as a Java-serializable record. It carries product identity and
 * stock, prices as display strings and as raw tax-included and tax-free doubles, parcel shipping
 * details, pickup, stamp, tracking and status data. The primary constructor takes each property by
 * its model name. Two secondary constructors take differently named argument lists and forward
 * each argument to a model property, so callers can build an item without renaming their own
 * fields. The second secondary constructor sets both shipping addresses and cn23 to null and eco
 * to false. It leaves every property it does not pass, such as trackingId, pickupId or entryId, at
 * its default.
 */
package fr.mivaro.lapostemobile.features.shoppage.domain.models

import fr.mivaro.lapostemobile.api.data.order.Colissimo.ConfigurationInfos
import java.io.Serializable

/**
 * Names do not line up across the constructors, which matters when adding or reordering arguments.
 * In the first secondary constructor, price becomes priceFormatted, formattedPrice becomes
 * totalPriceFormatted, the String weight becomes weightWithUnit and weightGram becomes weight. In
 * the second, price again becomes priceFormatted, its own priceFormatted argument becomes
 * totalPriceFormatted, and weightWithUnit stays empty. The weight default of -1 applies only
 * through the primary constructor. Java serialization of an instance succeeds only if the nested
 * address, cn23, product, contract and status objects are serializable too. The three var
 * properties feed the data-class equals and hashCode.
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
):Serializable {
    // The commerce-API mapper (CartMapper) names its arguments this way.
    constructor(
        code: String, entryNumber: Int, name: String, price: String, formattedPrice: String, image: String?,
        productType: String?, categoryCode: String?, sendingDestination: String?, maxSendingWeight: Int?,
        stockLevel: Int, quantity: Int, quantityConstraints: ProductDetailModel, typeColis: String,
        countryName: String, weight: String, weightGram: Int, adresseColissimo: ConfigurationInfos.Address?,
        adresseExpediteur: ConfigurationInfos.Address?, dateColissimo: String?, modeDepot: String,
        modeLivraison: String, indemniteColissimo: String?, typeColisFormat: String?, typeProduct: ProductType,
        reexContract: ReexContrat?, priceRaw: Double?, priceNetRaw: Double?, quantityMtel: Int?, stampCode: String?,
        dateAvailabilityNoGlue: String?, eco: Boolean, pickupId: String?, pickupType: String?, insurance: String?,
        cn23: ConfigurationInfos.Cn23?, pickUpReturnedPackage: Boolean?, trackingId: String? = null,
        maxValidityDate: String? = null, withdrawalCode: String? = null, pickingDate: String? = null,
        maxPickingHour: String? = null, productRaw: String? = null, statusColi: StatusColi? = null,
    ) : this(
        code = code, entryNumber = entryNumber, name = name, priceFormatted = price, totalPriceFormatted = formattedPrice,
        image = image, productType = productType, categoryCode = categoryCode, destinationEnvoi = sendingDestination,
        poidsMaxEnvoi = maxSendingWeight, stockLevel = stockLevel, quantity = quantity, product = quantityConstraints,
        colissimoTypeColis = typeColis, colissimoCountryName = countryName, weightWithUnit = weight, weight = weightGram,
        colissimoDeliveryAddress = adresseColissimo, colissimoSenderAddress = adresseExpediteur,
        colissimoDateDepot = dateColissimo, colissimoDepositMode = modeDepot, colissimoDeliveryMode = modeLivraison,
        colissimoInsurred = indemniteColissimo, colisType = typeColisFormat, type = typeProduct, reexContrat = reexContract,
        pricetaxincluded = priceRaw, pricetaxfree = priceNetRaw, nbStampsMtel = quantityMtel, eco = eco,
        pickupId = pickupId, pickupType = pickupType, insurance = insurance, cn23 = cn23,
        pickUpReturnedPackage = pickUpReturnedPackage, digitalStampNumber = stampCode,
        namedDeliveryDate = dateAvailabilityNoGlue, trackingId = trackingId, maxValidityDate = maxValidityDate,
        withdrawalCode = withdrawalCode, pickingDate = pickingDate, maxPickingHour = maxPickingHour,
        productRange = productRaw, statusColi = statusColi,
    )

    // The legacy order mapper (LegacyCartMapper) names its arguments this way; it has no Colissimo addresses.
    constructor(
        code: String, entryNumber: Int, name: String, price: String, priceFormatted: String, imageThumbnailUrl: String?,
        payementType: String?, category: String?, destinationLabelEnvoi: String?, poidsMaxEnvoi: Int?, stockLevel: Int,
        quantity: Int, productDetail: ProductDetailModel, colissimoTypeColis: String, colissimoCountryName: String,
        colissimoPoidColis: Int, colissimoDateDepot: String?, colissimoModeDepot: String, deliveryMode: String,
        indemnisationColissimo: String?, typeColis: String?, typeProduct: ProductType, reexContrat: ReexContrat?,
        sdBasePrice: Double?, sdBasePricePriceExclTax: Double?, quantityMtel: Int?,
    ) : this(
        code = code, entryNumber = entryNumber, name = name, priceFormatted = price, totalPriceFormatted = priceFormatted,
        image = imageThumbnailUrl, productType = payementType, categoryCode = category,
        destinationEnvoi = destinationLabelEnvoi, poidsMaxEnvoi = poidsMaxEnvoi, stockLevel = stockLevel,
        quantity = quantity, product = productDetail, colissimoTypeColis = colissimoTypeColis,
        colissimoCountryName = colissimoCountryName, weight = colissimoPoidColis, colissimoDeliveryAddress = null,
        colissimoSenderAddress = null, colissimoDateDepot = colissimoDateDepot, colissimoDepositMode = colissimoModeDepot,
        colissimoDeliveryMode = deliveryMode, colissimoInsurred = indemnisationColissimo, colisType = typeColis,
        type = typeProduct, reexContrat = reexContrat, pricetaxincluded = sdBasePrice,
        pricetaxfree = sdBasePricePriceExclTax, nbStampsMtel = quantityMtel, eco = false, cn23 = null,
    )
}
