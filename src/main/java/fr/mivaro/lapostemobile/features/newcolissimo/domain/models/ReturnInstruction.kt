/*
 * Data class holding two flags, compared by value through generated equals.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

data class ReturnInstruction(
    var isRetrieveColis: Boolean,
    var isSelected: Boolean
)
