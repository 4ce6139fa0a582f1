/*
 * Describes one carousel image mapped by Gson; all three strings may be null, and data class
 * equality compares them.
 */
package fr.mivaro.lapostemobile.api.data.user

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class CarouselImage(
    @SerializedName("trackImage") var trackImage: String?,
    @SerializedName("urlImage") var urlImage:String?,
    @SerializedName("destination") var destination:String?,
    ):Serializable{
}
