/*
 * Screen-level states: Loading, Content wrapping a FavouriteOfficesContentState, or Error carrying
 * a message.
 */
package fr.mivaro.lapostemobile.features.favoriteoffices

sealed class FavouriteOfficesViewState {
    object Loading : FavouriteOfficesViewState()
    data class Content(val content: FavouriteOfficesContentState) : FavouriteOfficesViewState()
    data class Error(val message: String) : FavouriteOfficesViewState()
}
