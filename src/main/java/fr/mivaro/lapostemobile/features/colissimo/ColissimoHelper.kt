package fr.mivaro.lapostemobile.features.colissimo

object ColissimoHelper {
    /**
     * Process-wide flag; keeps its value until something assigns it again.
     */
    var openingFromShortcuts: Boolean = false
}
