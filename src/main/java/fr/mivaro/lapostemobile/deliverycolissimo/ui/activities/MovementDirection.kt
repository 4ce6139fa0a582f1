/*
 * Names two horizontal directions, left and right, as singleton objects.
 */
package fr.mivaro.lapostemobile.deliverycolissimo.ui.activities

sealed class MovementDirection {
    object Left : MovementDirection()
    object Right : MovementDirection()
}
