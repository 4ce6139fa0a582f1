/*
 * Gson-mapped wrapper holding a nullable, mutable list of ColissimoData under the JSON key
 * listColissimo.
 */
package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ColissimoData

data class AddColissimoToCartModel(
    @SerializedName("listColissimo")
    var listColissimo: MutableList<ColissimoData>?
)
