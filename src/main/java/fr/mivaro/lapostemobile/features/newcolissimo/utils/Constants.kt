/*
 * Holds shared string constants for the feature: two code keys, an error event name, a key name,
 * two web page URLs and a list of territory codes.
 */
package fr.mivaro.lapostemobile.features.newcolissimo.utils

object Constants {

    const val OnErrorLoadingCart = "onErrorLoadingCart"
    const val PR_ZC_FM_ZC = "PR_ZC_FM_ZC"
    const val STD_ZC_FM_ZC = "STD_ZC_FM_ZC"

    const val URL_COUNTRY_DETAIL = "https://www.mivaro.fr/courriers-colis/conseils-pratiques/fiches-pays-colis/"

    const val GOOGLE_MAPS_API_KEY = "google_maps_api_key"
    const val URL_AIDE_COLISSIMO = "https://aide.mivaro.fr/"

    /**
     * Declared var, so any caller can replace the whole list at run time, though the list it holds
     * is read-only.
     */
    var SPECIAL_TERRITORIES = listOf(
        "AX", "SP", "DE-BU", "DE-HE", "IT-CI", "IT-LI", "ES-CE", "ES-CA", "ES-ME", "GR-MA",
        "FR", "PM"
    )
}
