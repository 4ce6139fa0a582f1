/*
 * Gson model holding a nullable, read-only list of ColissimoData taken from the JSON key products.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ColissimoData

data class ColissimoWishlist(
        @SerializedName("products")
        var products: List<ColissimoData>?,
)
