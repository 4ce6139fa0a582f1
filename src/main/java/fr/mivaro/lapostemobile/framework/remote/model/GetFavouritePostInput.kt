/*
 * Input model in which Gson writes favouriteType under the JSON key typefavo and keeps the other
 * names.
 */
package fr.mivaro.lapostemobile.framework.remote.model

import com.google.gson.annotations.SerializedName

data class GetFavouritePostInput(
    val customerId: String,
    val ids: List<FavouriteWrapper>,
    @SerializedName("typefavo")
    val favouriteType: String
)
