/*
 * Favourite categories, each carrying its code; FavouriteOfficesActivity uses the PostOffice code
 * to scope favourites syncing.
 */
package fr.mivaro.lapostemobile.domain.model

sealed class FavouriteType(val favoriteTypeCode: String) {
    object PostOffice : FavouriteType("LOC_BP")
}
