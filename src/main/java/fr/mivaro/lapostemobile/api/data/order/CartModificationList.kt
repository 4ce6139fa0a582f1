/*
 * Holds the nullable list of results of one cart update.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class CartModificationList : Serializable {
    var cartModifications: List<CartModification>? = null
}
