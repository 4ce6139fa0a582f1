package fr.mivaro.lapostemobile.api.manager

import fr.mivaro.lapostemobile.config.LPConfigProvider

/** Base addresses of the shop's back ends, read from the selected environment of the app's config. */
object ApiConfigManager {
    val bffBoutiqueBaseUrl: String
        get() = LPConfigProvider.get().bffBoutiqueBaseURL.orEmpty()

    val bffColisBaseUrl: String
        get() = LPConfigProvider.get().bffColisBaseURL.orEmpty()

    /** The API gateway, which serves the order search; Retrofit needs the trailing '/'. */
    val fcmBaseUrl: String
        get() = LPConfigProvider.get().okApiUrl.orEmpty().let { if (it.endsWith("/")) it else "$it/" }

    fun getBaseSiteId(): String = LPConfigProvider.get().baseSiteId.orEmpty()
}
