/*
 * Holds a sheet layout: columns and lignes counts, 0 by default, with nullable format and
 * orientation strings.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

class MtamOrientationSpecific(
    var columns: Int = 0,
    var formatPlanche: String? = null,
    var lignes: Int = 0,
    var orientation: String? = null
) : Serializable {
    /**
     * The two string fields are quoted, so a null prints as 'null' inside quotes.
     */
    override fun toString(): String {
        return "MtamOrientationSpecific{columns=$columns, formatPlanche='$formatPlanche', lignes=$lignes, orientation='$orientation'}"
    }
}
