/*
 * Local store of favourites: reads them by type string, inserts a model, and removes one by id.
 */
package fr.mivaro.lapostemobile.repository

import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.model.FavoriteModel

interface FavouritesDbProvider {

    fun getAllFavouritesByType(favouriteType: String): List<PostalElement>

    fun insertFavourite(dataBaseModel: FavoriteModel)

    fun removeFavourite(id: String)
}
