package fr.mivaro.lapostemobile.framework.remote.favourites

import com.google.gson.JsonSyntaxException
import fr.mivaro.lapostemobile.domain.model.FavouriteType
import fr.mivaro.lapostemobile.framework.remote.NetworkManager
import fr.mivaro.lapostemobile.framework.remote.model.GetFavouritePostInput
import fr.mivaro.lapostemobile.framework.remote.model.ServerError
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.repository.FavouritesRemoteProvider
import io.reactivex.Single

/**
 * Service distant pour la gestion des favoris
 */
class FavouritesRemoteService(baseUrl: String,
                              private val netManager: NetworkManager = NetworkManager(baseUrl)
) : FavouritesRemoteProvider {

    /**
     * Récupère la liste des favoris pour l'utilisateur identifié par son identifiant et son jeton d'authentification
     *
     * @param customerId identifiant de l'utilisateur authentifié
     * @param favouriteType type de favoris servant à effectuer la requête de recherche
     * @param token jeton de connexion de l'utilisateur
     */
    override fun getFavoriteOffices(customerId: String, favouriteType: FavouriteType, token: String): Single<List<PostalElement>> {

        // A new service proxy is built on every call. The timestamp query is the current time in
        // milliseconds.
        return netManager.getService(FavouritesApiInterface::class.java)
            .getFavourites(
                authorizationKey = token,
                timestamp = System.currentTimeMillis().toString(),
                getFavouritePostInput = getFavouritesInput(favouriteType, customerId)
            )
            .flatMap {

                // The branches must stay in this order. errorBody covers non-2xx responses, and
                // the later !! calls rely on body() having been checked for null.
                when {
                    // gestion des erreurs renvoyées par le serveur.
                    it.errorBody() != null ->
                        Single.error(java.lang.RuntimeException(it.errorBody()!!.string()))

                    it.body() == null ->
                        Single.error(RuntimeException("There is no error from backend but no content either"))

                    it.body()!!.error != null ->
                        if (errorUserHasNoFavourites(it.body()!!.error!!))
                            // A 404 "user not found" error in the body means the user has no
                            // favourites. It yields an empty list, not an error.
                            Single.just(listOf())
                        else Single.error(RuntimeException(it.body()!!.error!!.message))

                    else -> Single.just(
                        FavouritesNetworkToDomainMapper(favouriteType).map(it.body()!!)
                    )
                }

            }
            // gestion exception Json erronés
            .onErrorReturn {
                // Only the JSON case below becomes an empty list. Every other error, including
                // those raised in flatMap, is rethrown.
                errorUserHasNoFavourites2(it)
            }

    }

    // On vérifie que l'erreur provient bien de l'absence de favoris pour l'utilisateur
    private fun errorUserHasNoFavourites(error: ServerError) =
        error.code == "404"
            && error.message?.contains("The user with id") == true
            && error.message?.contains("is not found") == true

    private fun errorUserHasNoFavourites2(throwable: Throwable): List<PostalElement> {
        // When the server sends a JSON array where FavouritesList expects an object, Gson fails
        // with this exception, cause and message. The match depends on that exact text.
        if (throwable is JsonSyntaxException
            // hack pour vérifier que l'erreur provient bien de la lecture d'une liste vide
            && throwable.cause is java.lang.IllegalStateException
            && throwable.message?.contains("Expected BEGIN_OBJECT but was BEGIN_ARRAY") == true) {
            return listOf()
        }
        else throw throwable
    }

    /**
     * The when has one branch per FavouriteType, and additionalData is always sent empty.
     */
    private fun getFavouritesInput(favouriteType: FavouriteType, customerId: String) =
        when(favouriteType) {
            is FavouriteType.PostOffice -> GetFavouritePostInput(
                customerId = customerId,
                ids = emptyList(),
                favouriteType = favouriteType.favoriteTypeCode
            )
        }

}
