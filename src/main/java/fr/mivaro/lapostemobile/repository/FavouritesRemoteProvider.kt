/*
 * Fetches a customer's favourites of one FavouriteType from the remote side as a Single list,
 * given a token.
 */
package fr.mivaro.lapostemobile.repository

import fr.mivaro.lapostemobile.domain.model.FavouriteType
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement

import io.reactivex.Single

interface FavouritesRemoteProvider {

    fun getFavoriteOffices(
        customerId: String,
        favouriteType: FavouriteType,
        token: String
    ): Single<List<PostalElement>>
}
