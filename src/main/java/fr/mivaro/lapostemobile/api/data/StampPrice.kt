/*
 * Serializable holder for one nullable total price, null until set.
 */
package fr.mivaro.lapostemobile.api.data

import java.io.Serializable

class StampPrice : Serializable {
    var prixTotal: Double? = null
}
