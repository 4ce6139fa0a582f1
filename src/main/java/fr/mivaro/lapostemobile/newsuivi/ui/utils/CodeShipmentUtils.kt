/*
 * Holds one process-wide, reassignable and mutable list of eleven code strings.
 */
package fr.mivaro.lapostemobile.newsuivi.ui.utils

object CodeShipmentUtils {

    var arrListCodeShipments: ArrayList<String> = arrayListOf("DISAADR", "DISIECIN", "DISIPPREZ", "DISIECHEC", "DESLIEUD", "DESLIVD", "DESOBS", "DESTIERS", "DESDHD", "DISINS", "DISMAD")
}
