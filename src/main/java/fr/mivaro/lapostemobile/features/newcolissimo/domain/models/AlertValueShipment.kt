/*
 * Three states: a maximum-value alert, a minimum-value alert, or NONE for no alert.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.domain.models

enum class AlertValueShipment {
    AlertValueMaxShipment,
    AlertValueMinShipment,
    NONE
}
