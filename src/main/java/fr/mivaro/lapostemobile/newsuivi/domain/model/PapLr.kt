/*
 * Serializable record of optional recipient and sender addresses plus existence flags.
 */
package fr.mivaro.lapostemobile.newsuivi.domain.model

import java.io.Serializable

data class PapLr(
    val recipient : Address?,
    val sender : Address?,
    val poDExists : Boolean,
    val arExists : Boolean,
    var QRCodeColisSignExists: Boolean? = null
): Serializable {
    /**
     * Read-only alias; the JvmName keeps its getter from clashing with the mutable property's
     * identically named getter.
     */
    val qRCodeColisSignExists: Boolean? @JvmName("qRCodeColisSignExistsAlias") get() = QRCodeColisSignExists
}
