/*
 * Sealed set of two movement directions, left and right, with no others possible.
 */
package fr.mivaro.lapostemobile.localisateur.activities

sealed class MovementDirection {
    object Left : MovementDirection()
    object Right : MovementDirection()
}
