package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Représente un produit contenu dans un colis
 */
data class ContenusColi (

    /**
     * description du produit
     */
    @SerializedName("descriptionArticle")
    var descriptionArticle: String?,

    /**
     * poids net du produit
     */
    @SerializedName("poidsNet")
    var poidsNet: Double?,

    /**
     * quantité du produit
     */
    @SerializedName("quantite")
    var quantite: Int?,

    /**
     * valeur unitaire de ce produit
     */
    @SerializedName("valeurUnitaire")
    var valeurUnitaire: Double?,

    /**
     * pays d'origine de fabrication du produit
     */
    @SerializedName("paysOrigine")
    var paysOrigine: PaysOrigine?,

    /**
     * numéro, code du tarif
     */
    @SerializedName("numeroTarifaire")
    var numeroTarifaire: String?
) : Serializable
