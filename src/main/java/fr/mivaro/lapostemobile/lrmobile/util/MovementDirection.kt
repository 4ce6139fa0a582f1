package fr.mivaro.lapostemobile.lrmobile.util

/**
 * Les directions pour les événement sur le switch
 *
 */
sealed class MovementDirection {
    /**
     * These are carried by DestinationTypeEvents.SwitchMoved and are singletons compared by
     * identity.
     */
    object Left : MovementDirection()
    object Right : MovementDirection()
}
