/*
 * Gson maps the JSON keys data and typefavo onto renamed properties, and every field is nullable.
 */
package fr.mivaro.lapostemobile.framework.remote.model

import com.google.gson.annotations.SerializedName

data class FavouritesList(
    val error: ServerError?,

    @SerializedName("data")
    val favoriteOffices: List<FavouriteWrapper>?,

    @SerializedName("typefavo")
    val favouriteType: String?
) {
}
