/*
 * Holds the fixed strings the digital-stamp flow shares: order type, date pattern, cart product
 * code, and help and contact page addresses.
 */
package fr.mivaro.lapostemobile.features.noglue.data

/**
 * Classe NoGlue
 *
 */

    object NoGlueConstants {
    const val NOGLUE_ORDER_TYPE: String = "digital-stamp"
    const val DATE_FORMAT: String = "dd/MM/yyyy"
    const val NOGLUE_HELP_URL: String = "https://help.example/categorie/envoyer-et-receptionner-un-courrier-colis/envoyer-un-courrier/le-timbre-digital"
    /**
     * NoGlueRepository.addNoGlueToCart puts this code in the cart.
     */
    const val NOGLUE_PRODUCT_CODE: String = "FR-FR-20-LV"
    const val NOGLUE_SERVICE_DEBUG_URL: String = "https://staging.help.example/particulier/contact/timbre-digital"
    const val NOGLUE_SERVICE_PROD_URL: String = "https://help.example/particulier/contact/timbre-digital"

}
