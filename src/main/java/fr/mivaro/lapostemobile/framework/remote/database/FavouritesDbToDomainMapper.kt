/*
 * Rebuilds a post-office PostalElement from a stored FavoriteModel. map checks the favourite type,
 * then mapPostOffice parses the stored JSON text into an untyped map and reads each field out of
 * it. Two helpers turn the coordinates into numbers and read the open flag. The stored model is
 * kept on the element, which is marked as a favourite.
 */
package fr.mivaro.lapostemobile.framework.remote.database

import com.google.gson.Gson
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElement
import fr.mivaro.lapostemobile.localisateur.domain.model.PostalElementType
import fr.mivaro.lapostemobile.model.FavoriteModel

/**
 * Mapper pour objet de la base de donnée
 */
internal class FavouritesDbToDomainMapper {

    /**
     * Map la réponse du serveur pour en conserver les valeurs nécessaires pour le use case associé.
     *
     * @param databaseModel réponse serveur stockée
     */
    fun map(databaseModel : FavoriteModel): PostalElement {
        // Only "LOC_BP" is mapped; any other favouriteType, null included, throws
        // IllegalArgumentException.
        return when (databaseModel.favoriteType) {
            "LOC_BP" -> mapPostOffice(databaseModel)
            else -> throw IllegalArgumentException("Favourite type noy yet implemented")
        }
    }

    /**
     * Map un élément de type bureau de poste
     */
    private fun mapPostOffice(databaseModel : FavoriteModel): PostalElement {
        // Gson turns JSON numbers in an untyped Map into Double, so coordinates can arrive as
        // Double or as quoted String depending on how they were saved.
        val favouriteData = Gson().fromJson(databaseModel.favoriteData, Map::class.java)

        return PostalElement(
                favouriteData["codeSite"] as String,
                coordinateDouble(favouriteData["lat"]),
                coordinateDouble(favouriteData["lng"]),
                favouriteData["libelleSite"] as String,
                favouriteData["adresse"] as String,
                favouriteData["codePostal"] as String,
                favouriteData["localite"] as String,
                isOpen(favouriteData["etat"]),
                PostalElementType.PostOffice,
                isFavorite = true,
                databaseModel = databaseModel
        )
    }

    /**
     * Accepts "48.85" (parsed to 48.85) or 48.85 as is; null or any other type throws.
     */
    private fun coordinateDouble(latObject: Any?): Double {
        return when (latObject) {
            is String -> latObject.toDouble()
            is Double -> latObject
            else -> throw IllegalArgumentException("coordinates must be Double or String")
        }
    }

    private fun isOpen(statusMap: Any?): Boolean {
        // A missing or non-map "etat" counts as closed; a map without a Boolean "ouvert" makes the
        // cast throw.
        return if (statusMap is Map<*, *>) statusMap["ouvert"] as Boolean else false
    }

}
