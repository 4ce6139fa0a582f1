/*
 * Place-type filters, each pairing a text value with its cell position in the type grid, with All
 * first at 0.
 */
package fr.mivaro.lapostemobile.localisateur.fragments.locatorFilter

sealed class FilterType(val text: String, val adapterPosition: Int) {
    object All: FilterType(text = "", adapterPosition = 0)
    object Office: FilterType(text = "office", adapterPosition = 1)
    object Merchant: FilterType(text = "commercant", adapterPosition = 2)
}
