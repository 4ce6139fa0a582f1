/*
 * Closed set of shipment code constants; reordering them changes their ordinals.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.model

enum class ShipmentCodeType {
    DISAADR,
    DISIECIN,
    DISIPPREZ,
    DISIECHEC,
    DESLIEUD,
    DESLIVD,
    DESOBS,
    DESTIERS,
    DESDHD,
    DISINS,
    DISMAD
}
