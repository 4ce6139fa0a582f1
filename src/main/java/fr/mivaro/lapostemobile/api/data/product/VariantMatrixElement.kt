/*
 * Nests child elements under a value category, forming a tree of variants.
 */
package fr.mivaro.lapostemobile.api.data.product

class VariantMatrixElement : VariantMatrixElementBase() {

    var elements: List<VariantMatrixElement>? = null

    var variantValueCategory: VariantValueCategory? = null
}
