/*
 * Shared values: a log tag, two web page addresses about customs formalities, and a key name used
 * to pass a URL.
 */
package fr.mivaro.lapostemobile.colissimo.utils

class Constants {
    companion object {
        var TAG = "ParcelApp"
        val CUSTOM_FORMALITIES_URL = "https://ec.europa.eu/taxation_customs/dds2/taric/taric_consultation.jsp?Lang=fr&SimDate=20151116"
        val HELP_FORMALITIES_URL = "https://www.parcels.example/courriers-colis/conseils-pratiques/comment-gerer-les-formalites-douanieres"
        val URL_KEY = "url_key"
    }
}
