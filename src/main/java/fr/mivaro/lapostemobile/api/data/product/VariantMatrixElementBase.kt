/*
 * Holds the fields shared by matrix elements: parent category, option and leaf flag.
 */
package fr.mivaro.lapostemobile.api.data.product

import java.io.Serializable

open class VariantMatrixElementBase : Serializable {
    var parentVariantCategory: VariantCategory? = null

    var variantOption: VariantOption? = null

    var isLeaf: Boolean? = null
}
