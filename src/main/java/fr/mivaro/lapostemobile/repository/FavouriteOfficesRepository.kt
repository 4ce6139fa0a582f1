/*
 * Serves the user's favourite post offices from the local database, first merging in remote
 * favourites when the remote call is allowed. Adding or removing a favourite locally triggers a
 * sync through syncFavUtils, whose completion listener is set to a no-op in init.
 */
package fr.mivaro.lapostemobile.repository

import fr.mivaro.lapostemobile.domain.model.FavouriteType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.model.FavoriteModel
import fr.mivaro.lapostemobile.util.SyncFavoritesUtils

import io.reactivex.Single

class FavouriteOfficesRepository(
    private val favouritesRemoteProvider: FavouritesRemoteProvider,
    private val favouritesDbProvider: FavouritesDbProvider,
    private val syncFavUtils: SyncFavoritesUtils
) {

    init {
        syncFavUtils.setOnSynchFavListener(object : SyncFavoritesUtils.OnSynchFavListener {
            override fun onSynchFavFinish(message: String) {
                // No-op
            }
        })
    }

    fun getFavouriteOffices(
        customerId: String?,
        token: String,
        userLoggedInAndInternet: Boolean
    ): Single<List<PostalElement>> =
        if (userLoggedInAndInternet && customerId != null && token.isNotEmpty()){
            // After the remote list arrives, new ids are written locally and the result is read
            // back from the database, so local entries missing from the remote list are kept.
            favouritesRemoteProvider.getFavoriteOffices(customerId, FavouriteType.PostOffice, token)
                .map { officeList ->
                    insertNonExistingElementsIntoDb(officeList)
                    favouritesDbProvider.getAllFavouritesByType("LOC_BP")
                }
        } else {
            // Single.just takes a value that is already computed, so this database read runs when
            // the method is called, not on subscription.
            Single.just(
                favouritesDbProvider.getAllFavouritesByType(
                    "LOC_BP"
                )
            )
        }

    fun getLocalFavouriteOffices() =
        favouritesDbProvider.getAllFavouritesByType(
            "LOC_BP"
        )

    fun addToFavourites(databaseModel: FavoriteModel) {
        favouritesDbProvider.insertFavourite(databaseModel)
        syncFavUtils.doSyncFavorites(null, false)
    }

    fun removeFromFavourites(id: String) {
        favouritesDbProvider.removeFavourite(id)
        syncFavUtils.doSyncFavorites(null, false)
    }

    fun insertNonExistingElementsIntoDb(remoteFavourites: List<PostalElement>) {
        val localFavourites = favouritesDbProvider.getAllFavouritesByType(
            "LOC_BP"
        )

        // Local ids are read once before the loop, so two remote elements with the same new id are
        // both inserted. Each inserted element needs a non-null databaseModel, or the !! throws.
        remoteFavourites.filter { element ->
            localFavourites.none { it.id == element.id }
        }.forEach {
            favouritesDbProvider.insertFavourite(it.databaseModel!!)
        }
    }

}
