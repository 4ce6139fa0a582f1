/*
 * Pairs a nullable favourite with its own id, a status and a timestamp.
 */
package fr.mivaro.lapostemobile.framework.remote.model

data class FavouriteWrapper(
        val favo: Favourite?,
        val id : String,
        val status: Int,
        val timestamp: Int
)
