/*
 * A serializable wrapper carrying a nullable saved Cart.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class SaveCartResult : Serializable {
    var savedCartData: Cart? = null
}
