/*
 * Declares an enum with a single constant, DESDHD.
 */
package fr.mivaro.lapostemobile.utils

enum class EnumShipment {
    DESDHD
}
