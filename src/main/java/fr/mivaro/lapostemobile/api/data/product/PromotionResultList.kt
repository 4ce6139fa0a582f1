/*
 * Wraps a nullable list of promotion results in one serializable object.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class PromotionResultList : Serializable {

    var promotions: List<PromotionResult>? = null
}
