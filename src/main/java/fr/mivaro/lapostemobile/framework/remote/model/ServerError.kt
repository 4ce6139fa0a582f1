/*
 * Error payload with a code and a message, used by FavouritesList.error.
 */
package fr.mivaro.lapostemobile.framework.remote.model

data class ServerError(val code : String,
                       val message : String)
