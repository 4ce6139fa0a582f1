/*
 * Wraps a single nullable suggestion value in a serializable holder.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class Suggestion : Serializable {
    var value: String? = null
}
