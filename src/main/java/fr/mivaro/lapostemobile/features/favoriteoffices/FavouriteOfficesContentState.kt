/*
 * Which screen FavouriteOfficesActivity shows: the empty state or the favourites list.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

sealed class FavouriteOfficesContentState {
    object NoContent : FavouriteOfficesContentState()
    object ShowList : FavouriteOfficesContentState()
}
