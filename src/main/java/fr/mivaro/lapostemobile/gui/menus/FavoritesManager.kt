/*
 * Reads a favorite field by enum name and key, and valueOf throws on unknown names.
 */
package fr.mivaro.lapostemobile.gui.menus

fun getFavoriteValue(favoriteType: String, key: String): String {
    return Favorites.valueOf(favoriteType).getValue(key)
}
