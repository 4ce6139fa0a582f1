/*
 * Row content for LinAdapter: either a checked line or a numbered line.
 */
package fr.mivaro.lapostemobile.features.transverse.lin

sealed class LinContentItem {
    data class WithCheck(val content: String) : LinContentItem()
    data class WithNumberContent(val number: Int, val content: String) : LinContentItem()
}
