/*
 * Lists the three known favorites, each wrapping a Favorite that is read by key through getValue.
 */
package fr.mivaro.lapostemobile.gui.menus

/**
 * Enum of web apps
 */
enum class Favorites(private val fav: Favorite) {
    LOC_BP(
        Favorite(
            "LOC_BP",
            "Map.callbackAddFavorite()",
            "app_5/views/mapDetailsOffice.html?",
            true
        )
    ),
    /**
     * This is the only entry whose unlock is false.
     */
    AFF_RCH(
        Favorite(
            "AFF_RCH",
            "Step.callbackAddFavorite()",
            "app_4/views/step.html?",
            false
        )
    ),
    SVE_NUM(
        Favorite(
            "SVE_NUM",
            "packageTracking.writePackageJson()",
            "app_3/views/packageTracking.html#displayloader?",
            true
        )
    );

    /**
     * An unknown key throws IllegalArgumentException from Favorite.getValue.
     */
    fun getValue(key: String): String {
        return fav.getValue(key)
    }
}
