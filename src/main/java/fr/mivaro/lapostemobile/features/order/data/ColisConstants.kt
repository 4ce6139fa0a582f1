/*
 * Holds compile-time string constants for a label title and the colis order type.
 */
package fr.mivaro.lapostemobile.features.order.data

object ColisConstants {
    const val LABEL_TITLE = "Étiquette"
    const val COLIS_ORDER_TYPE = "colis"
}
