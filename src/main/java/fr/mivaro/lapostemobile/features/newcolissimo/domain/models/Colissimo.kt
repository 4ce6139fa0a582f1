/*
 * Holds the mutable state gathered while building a parcel shipment: countries, weight limits,
 * sender and receiver addresses, format, deposit and delivery choices, insurance, pickup details
 * and customs data. Every property is a var with a default, so an empty instance can be created
 * and filled in step by step.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

import fr.mivaro.lapostemobile.api.data.colissimo.Country
import fr.mivaro.lapostemobile.api.data.colissimo.InitColissimoData

/**
 * Fresh instances start with weight and weightSavedFromCard at -1, maxWeight at 0 and stepNumber
 * at 3. The generated copy() is shallow, so a copy shares its senderAddress, receiverAddress and
 * customs objects with the original.
 */
data class Colissimo(
    var initColissimoData: InitColissimoData = InitColissimoData(),
    var departureCountry: Country? = null,
    var arrivalCountry: Country? = null,
    var maxWeight: Int = 0,
    var weight: Int = -1,
    var weightSavedFromCard: Int = -1,
    var ecoSavedFromCard: Boolean? = null,
    var departureIsocodeSavedFromCard: String? = null,
    var arrivalIsocodeSavedFromCard: String? = null,
    var unitOfMeasure: UnitOfMeasure? = null,
    var senderAddress: ColissimoAddress = ColissimoAddress(),
    var receiverAddress: ColissimoAddress = ColissimoAddress(),
    var formatColissimo: String? = null,
    var depositChoice: String = "",
    var isEco: Boolean = false,
    var deliveryChoice: String = "",
    var stepNumber: Int = 3,
    var insuredValue: Int = 0,
    var insurance: String? = null,
    var dateDeposit: String = "",
    var pickupType: String? = null,
    var pickupId: String? = null,
    var bundleUniqueId: String? = null,
    var pickUpReturnedPackage: Boolean? = null,
    var customs: Customs? = null,
    var isFromDouane: Boolean = false,
    var isFrompickUpReturn: Boolean = false,
    var isGoToStepOne: Boolean = false,
)
