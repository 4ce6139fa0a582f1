/*
 * Mutable record of one parcel shipment: route, weight, prices, options, declared contents and
 * both addresses. Every property has a default, so an empty Colissimo() can be created and then
 * filled in field by field.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice

/**
 * formatColis starts as STANDARD, while the other strings start empty and the numbers start at
 * zero; summaryPrice stays null until a ParcelPrice is assigned.
 */
data class Colissimo(
        var departureCountryId:String = "",
        var arrivalCountryId:String = "",
        var price:Double = 0.0,
        var extraPrice: Double = 0.0,
        var totalPrice: Double = 0.0,
        var weight:Double = 0.0,
        var insuredValue:Double = 0.0,
        var depositChoice:String = "",
        var deliveryChoice:String = "",
        var dateDeposit:String = "",
        var colisRegime:String = "",
        var withSignature: Boolean = false,
        var allowancePlus: Boolean = false,
        var withOverhead: Boolean = false,
        var summaryPrice: ParcelPrice? = null,
        var formatColis: String = "STANDARD",
        var contentParcelCode: String = "",
        var contentParcelIems:MutableList<ContentParcelItemData> = mutableListOf<ContentParcelItemData>(),
        var senderAddress:ColissimoAddress = ColissimoAddress(),
        var receiverAddress:ColissimoAddress = ColissimoAddress()
)
