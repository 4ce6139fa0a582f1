/*
 * Bundles a favorite's callback, detail-page path and unlock flag, and exposes them by string key.
 */
package fr.mivaro.lapostemobile.gui.menus

/**
 * Favorite action
 *
 * @property id: Favorite identifier
 */
internal class Favorite(
    val id: String,
    val callback: String,
    val urlDetailPage: String,
    val unlock: Boolean
) {
    /**
     * Only these exact lowercase keys match, so "id" or "urlDetailPage" throws
     * IllegalArgumentException, and unlock comes back as "true" or "false".
     */
    fun getValue(key: String): String {
        return when (key) {
            "unlock" -> unlock.toString()
            "callback" -> callback
            "urldetailpage" -> urlDetailPage
            else -> throw IllegalArgumentException("Illegal key for a favorite")
        }
    }
}
