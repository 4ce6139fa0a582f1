package fr.mivaro.lapostemobile.framework.remote.database

import fr.mivaro.lapostemobile.database.FavoriteTableHelper
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.model.FavoriteModel
import fr.mivaro.lapostemobile.repository.FavouritesDbProvider

/**
 * Implémentation de interface FavouritesDbProvider pour effectuer les opérations en base de donnée.
 *
 * @property databaseHelper utilisé pour effectuer les opérations en base de donnée.
 */
class FavouritesDatabaseService(private val databaseHelper: FavoriteTableHelper
) : FavouritesDbProvider {

    /**
     * Retourne la liste des éléments postaux en favoris
     */
    override fun getAllFavouritesByType(favouriteType: String): List<PostalElement> {
        // Only status "0" is filtered out. The mapper throws for any favoriteType other than
        // "LOC_BP", so one such row fails the whole call.
        return databaseHelper.getAllFavorites(favouriteType)
            .filter { it.status != "0" }
            .map { FavouritesDbToDomainMapper().map(it) }
    }

    /**
     * Insère un favoris (remplace le favoris déjà en base si présent).
     */
    override fun insertFavourite(dataBaseModel : FavoriteModel) {

        // Deleting then inserting replaces the stored row entirely instead of merging fields into
        // it.
        if (databaseHelper.getFavorite(dataBaseModel.favoriteId) != null) {
            databaseHelper.deleteOneFavorite(dataBaseModel.favoriteId)
        }

        // This mutates the caller's model, marking it active ("1") before it is stored.
        dataBaseModel.run { status = "1" }
        databaseHelper.insertFavorite(dataBaseModel)

    }

    /**
     * Supprime un favoris (en changeant son statut).
     */
    override fun removeFavourite(id: String) {
        // The row stays in the table, and only its status changes, to null.
        databaseHelper.changeStatusFavorite(id, null)
    }
}
