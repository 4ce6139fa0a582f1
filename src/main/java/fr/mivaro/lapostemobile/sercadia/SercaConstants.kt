/*
 * Groups shared constants in a companion object, so callers read them as SercaConstants.CEDEX
 * without creating an instance.
 */
package fr.mivaro.lapostemobile.sercadia

class SercaConstants {
    companion object {
        const val MINUS_4 = -4
        const val CORRECTED = "corrigé"
        const val CORRECTED_F = "corrigée"
        const val COMPLETED = "complété"
        const val COMPLETED_F = "complétée"

        const val CEDEX = "CEDEX"

        const val CATCHED = "rattrapé"
    }
}
