package fr.mivaro.lapostepro.tags

import fr.mivaro.lapostemobile.colissimo.tags.ATInternetTagsColis

/**
 * The Colissimo screens' entry to their AT Internet tags, under the three forms their callers write:
 * `TagsManagerColis.ATInternet`, `TagsManagerColis.aTInternet` and `TagsManagerColis.getATInternet()`.
 * All three give the one [ATInternetTagsColis] helper (initialised by the home's tracker manager).
 */
object TagsManagerColis {
    val ATInternet: ATInternetTagsColis
        @JvmName("atInternetValue") get() = ATInternetTagsColis

    val aTInternet: ATInternetTagsColis
        @JvmName("aTInternetValue") get() = ATInternetTagsColis

    @JvmStatic
    fun getATInternet(): ATInternetTagsColis = ATInternetTagsColis
}
