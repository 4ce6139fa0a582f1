/*
 * Holds the mutable values gathered for one step: deposit and delivery modes, two insurance lists,
 * weight, insured value and a price summary. Every field is a var, so callers can fill them in one
 * at a time.
 */
package fr.mivaro.lapostemobile.colissimo.data.usecasemodel

import fr.mivaro.lapostemobile.colissimo.data.apimodel.DeliveryMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.DepositeMode
import fr.mivaro.lapostemobile.colissimo.data.apimodel.Insurance
import fr.mivaro.lapostemobile.colissimo.data.apimodel.ParcelPrice

/**
 * Every parameter has a default, so Step6Data() builds an empty instance. The lists start empty
 * rather than null, and weight and withSignature are the only non-nullable fields.
 */
data class Step6Data(
    var depositeMode: DepositeMode? = null,
    var deliveryMode: DeliveryMode? = null,
    var firstList: ArrayList<Insurance>? = arrayListOf(),
    var secondList: ArrayList<Insurance>? = arrayListOf(),
    var paysDestination : String? = "" ,
    var defaultCompensationByWeight: Int? = null,
    var defaultCompenationMainPropre: Double?  =null,
    var weight: Double = 0.0,
    var foramtColis: String? = null,
    var insuredValue: Double? = 0.0,
    var depositChoice: String? = "",
    var deliveryChoice: String? = "",
    var dateDeposit: String? = "",
    var withSignature: Boolean = false,
    var summaryPrice: ParcelPrice? = null
)
