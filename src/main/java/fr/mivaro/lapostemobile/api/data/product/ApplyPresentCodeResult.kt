/*
 * Carries one count, quantityAdded, which starts at 0; toString prints it for logging.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class ApplyPresentCodeResult : Serializable {

    var quantityAdded: Int = 0

    override fun toString(): String {
        return "ApplyPresentCodeResult{" +
                "quantityAdded=" + quantityAdded +
                '}'
    }
}
