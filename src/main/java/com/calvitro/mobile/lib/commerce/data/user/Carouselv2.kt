/*
 * Carousel response parsed by Gson: a nullable list of CarouselImage plus diff and page text; not
 * Serializable.
 */
package com.calvitro.mobile.lib.commerce.data.user

import com.google.gson.annotations.SerializedName

data class Carouselv2 (
    @SerializedName("diff")
    var diff: String,
    @SerializedName("images")
    var images: ArrayList<CarouselImage>?,
    @SerializedName("page")
    var page: String
)
