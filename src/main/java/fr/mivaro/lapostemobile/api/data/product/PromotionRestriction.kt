/*
 * Holds a promotion restriction's type and description as nullable, serializable fields.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class PromotionRestriction : Serializable {
    var restrictionType: String? = null
    var description: String? = null
}
