/*
 * An image's format and address, both nullable and Java-serializable.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class StampImage : Serializable {
    var format: String? = null
    var url: String? = null
}
