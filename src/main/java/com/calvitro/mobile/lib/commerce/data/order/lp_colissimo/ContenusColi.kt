/*
 * Holds one customs line item of a parcel, mapped by Gson through the listed JSON keys; every
 * field is nullable, so omitted keys stay null.
 */
package com.calvitro.mobile.lib.commerce.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

data class ContenusColi(
    @SerializedName("descriptionArticle") var descriptionArticle: String?,
    @SerializedName("poidsNet") var poidsNet: Double?,
    @SerializedName("quantite") var quantite: Int?,
    @SerializedName("valeurUnitaire") var valeurUnitaire: Double?,
    @SerializedName("paysOrigine") var paysOrigine: PaysOrigine?,
    @SerializedName("numeroTarifaire") var numeroTarifaire: String?
) : Serializable
