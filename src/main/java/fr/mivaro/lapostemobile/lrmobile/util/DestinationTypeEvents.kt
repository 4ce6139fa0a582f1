package fr.mivaro.lapostemobile.lrmobile.util

/**
 * Différents types d'actions de l'utilisateur
 *
 * @constructor Create empty Destination type events
 */
sealed class DestinationTypeEvents {
    object BackWasPressed : DestinationTypeEvents()
    object ProLoad : DestinationTypeEvents()
    object InitialLoad : DestinationTypeEvents()
    /**
     * Only the switch event carries data. The other events are singletons compared by identity.
     */
    data class SwitchMoved(val direction: MovementDirection) : DestinationTypeEvents()
}
