/*
 * Mutable holder of top, bottom, left and right margin integers.
 */
package fr.mivaro.lapostemobile.features.arkitmesure

data class IllustrationConstraints(
    var marginTop: Int,
    var marginBottom: Int,
    var marginLeft: Int,
    var marginRight: Int
)
