package fr.mivaro.lapostemobile.colissimo.data.apimodel

import com.google.gson.annotations.SerializedName
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.ContenusColi
import com.calvitro.mobile.lib.commerce.data.order.lp_colissimo.NatureEnvoi
import java.io.Serializable

/**
 * Dto for customs formalities (Colissimo)
 */
data class FormalitesDouaniere(
    @SerializedName("natureEnvoi")var natureEnvoi: NatureEnvoi?,
    @SerializedName("code") var code: String?,
    @SerializedName("contenusColis") var contenusColis: List<ContenusColi>?,
    @SerializedName("returnReason") var returnReason: String?
) : Serializable
