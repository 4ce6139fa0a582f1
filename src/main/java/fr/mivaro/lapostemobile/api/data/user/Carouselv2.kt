/*
 * Groups carousel images with diff and page strings mapped by Gson; only the image list is
 * nullable.
 */
package fr.mivaro.lapostemobile.api.data.user

import com.google.gson.annotations.SerializedName

data class Carouselv2(
    @SerializedName("diff") var diff: String,
    @SerializedName("images") var images: ArrayList<CarouselImage>?,
    @SerializedName("page") var page: String,

    ) {

}
