/*
 * Closed set of favourites-button states, each object fixing the label text the button shows.
 */
package fr.mivaro.lapostemobile.features.postalplacesdetail

sealed class FavouritesButtonMode(val text: String) {
    object AddToFavourites: FavouritesButtonMode("Ajouter aux favoris")
    object RemoveFromFavourites: FavouritesButtonMode("Retirer des favoris")
    object Hidden: FavouritesButtonMode("")
}
