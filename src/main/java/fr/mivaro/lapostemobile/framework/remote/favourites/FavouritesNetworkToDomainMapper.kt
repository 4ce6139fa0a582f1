/*
 * Turns a favourites server response into PostalElement items for the favourite type given at
 * construction. map walks the favourite offices list, casts each data object to a map and reads
 * the post-office fields from it. It also builds a FavoriteModel for each entry by serialising the
 * wrapper back to JSON with Gson and reading it through org.json. Latitude and longitude must be
 * strings, and "etat" must be a map holding a Boolean "ouvert"; otherwise a cast throws.
 */
package fr.mivaro.lapostemobile.framework.remote.favourites

import com.google.gson.Gson
import fr.mivaro.lapostemobile.domain.model.FavouriteType
import fr.mivaro.lapostemobile.framework.remote.model.FavouriteWrapper
import fr.mivaro.lapostemobile.framework.remote.model.FavouritesList
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.model.FavoriteModel
import org.json.JSONObject

/**
 * Pour traduire une réponse du serveur en éléments de navigation
 */
internal class FavouritesNetworkToDomainMapper(private val favouriteType: FavouriteType) {

    /**
     * Génère la liste des favoris
     *
     * @param netFavouriteList réponse serveur
     */
    fun map(netFavouriteList: FavouritesList): List<PostalElement> {

        // The PostOffice branch needs favoriteOffices to be non-null; a null list throws
        // NullPointerException.
        return when (favouriteType) {
            is FavouriteType.PostOffice -> netFavouriteList.favoriteOffices!!.mapNotNull {

                // mapNotNull drops any wrapper whose favo or dataObj is null, so the result can be
                // shorter than the server list.
                it.favo?.dataObj?.let { dataObj ->
                    val dataMap = dataObj as Map<String, Any>

                    PostalElement(
                        dataMap["codeSite"] as String,
                        (dataMap["lat"] as String).toDouble(),
                        (dataMap["lng"] as String).toDouble(),
                        dataMap["libelleSite"] as String,
                        dataMap["adresse"] as String,
                        dataMap["codePostal"] as String,
                        dataMap["localite"] as String,
                        isOpen(dataMap["etat"] as Map<String, Any>),
                        PostalElementType.PostOffice,
                        isFavorite = true,
                        databaseModel = generateDatabaseModel(it)
                    )
                }
            }
        }

    }

    @Deprecated("See FavouriteOffice.dataBaseModel")
    private fun generateDatabaseModel (favouriteWrapper: FavouriteWrapper) : FavoriteModel {

        // The JSON round trip lets fields be read by their JSON names; getInt, getString and
        // getJSONObject throw JSONException when a key is missing or has the wrong type.
        val json = Gson().toJson(favouriteWrapper)
        val jsonObject = JSONObject(json)

        val model = FavoriteModel()

        model.run {
            timestamp = jsonObject.getInt("timestamp").toString()
            status = jsonObject.getInt("status").toString()

            val favo = jsonObject.getJSONObject("favo")

            favo.apply {
                model.favoriteId = this.getString("id")
                // The favo id fills both favoriteId and uid.
                model.uid = this.getString("id")
                // dataObj is stored as JSON text, the form that FavouritesDbToDomainMapper parses
                // back into a map.
                model.favoriteData = this.getJSONObject("dataObj").toString()
                model.favoriteType = this.getString("typeFavorite")
            }
        }

        return model
    }



    /**
     * Indique si l'élément de la liste des favoris est ouvert.
     */
    private fun isOpen(statusMap: Map<String, Any>): Boolean {
        // A missing "ouvert" gives null, and the cast to Boolean then throws.
        return statusMap["ouvert"] as Boolean
    }

}
