/*
 * Customs declaration grouping shipment nature, a code, the ContenusColi item list and a return
 * reason; nullable fields stay null when JSON omits them.
 */
package com.calvitro.mobile.lib.commerce.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class FormalitesDouaniere(
    @SerializedName("natureEnvoi") var natureEnvoi: NatureEnvoi?,
    @SerializedName("code") var code: String?,
    @SerializedName("contenusColis") var contenusColis: List<ContenusColi>?,
    @SerializedName("returnReason") var returnReason: String?
) : Serializable
