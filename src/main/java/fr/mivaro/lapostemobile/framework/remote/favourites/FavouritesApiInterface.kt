package fr.mivaro.lapostemobile.framework.remote.favourites

import fr.mivaro.lapostemobile.framework.remote.model.FavouritesList
import fr.mivaro.lapostemobile.framework.remote.model.GetFavouritePostInput
import io.reactivex.Single
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Interface Retrofit pour les services distants ayant un rapport avec les favoris
 */
internal interface FavouritesApiInterface {

    /**
     * Appel de service distant pour obtenir la liste des favoris
     *
     * @param authorizationKey clé de connexion récupéré lors de l'authentification par le clé `Authorization`
     * @param getFavouritePostInput paramètrage de la requête
     */
    @POST(favouritesPath + "/mobile/synchrodata")
    @Headers("Content-Type: application/json")
    fun getFavourites(
        @Header("Authorization") authorizationKey: String,
        @Query("timestamp") timestamp: String,
        @Body getFavouritePostInput: GetFavouritePostInput): Single<Response<FavouritesList>>

}
