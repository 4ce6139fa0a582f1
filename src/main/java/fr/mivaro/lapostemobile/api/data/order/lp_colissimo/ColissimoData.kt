/*
 * Holds a Colissimo parcel order's fields: sender and delivery addresses, country codes, parcel
 * options, prices and customs formalities. Gson maps each property to the JSON key named in its
 * annotation, so renaming a Kotlin property leaves the wire format unchanged. Dates and codes stay
 * as plain strings, and no field is parsed or checked here.
 */
package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName
import java.io.Serializable

/**
 * Every property is a nullable var, so a JSON object that lacks a key gives null for that field
 * rather than failing. Java serialization of an instance also serializes the nested address, price
 * and customs objects, so each of those types must be Serializable as well.
 */
data class ColissimoData (
    @SerializedName( "expediteurAddress")
    var expediteurAddress: Address?,

    @SerializedName( "deliveryAddress")
    var deliveryAddress: Address?,

    @SerializedName( "toIsoCode")
    var toIsoCode: String?,

    @SerializedName( "fromIsoCode")
    var fromIsoCode: String?,

    @SerializedName( "typeColis")
    var typeColis: String?,

    @SerializedName( "modeDepot")
    var modeDepot: String?,

    @SerializedName( "modeLivraison")
    var modeLivraison: String?,

    @SerializedName( "avecAssurance")
    var avecAssurance: Boolean?,

    @SerializedName( "dateDepot")
    var dateDepot: String?,

    @SerializedName( "suiviEmail")
    var suiviEmail: List<String>?,

    @SerializedName( "emailDestinataire")
    var emailDestinataire: String?,

    @SerializedName( "refColis")
    var refColis: String?,

    @SerializedName( "poidsColis")
    var poidsColis: Double?,

    @SerializedName( "avecSiganture")
    var avecSiganture: Boolean?,

    @SerializedName( "indemnitePlus")
    var indemnitePlus: Boolean?,

    @SerializedName( "labelAssuranceColis")
    var labelAssuranceColis: String?,

    @SerializedName( "totalNetPriceAssurance")
    var totalNetPriceAssurance: TotalNetPriceAssurance?,

    @SerializedName( "recommendationLevel")
    var recommendationLevel: String?,

    @SerializedName( "typeSupplColis")
    var typeSupplColis: String?,

    @SerializedName( "totalNetPriceSurcout")
    var totalNetPriceSurcout: TotalNetPriceSurcout?,

    @SerializedName( "insuredValue")
    var insuredValue: Double?,

    @SerializedName( "totalNetPriceColis")
    var totalNetPriceColis: TotalNetPriceColis?,

    @SerializedName("nameColisFavoris")
    var nameColisFavoris: String?,

    @SerializedName("originalId")
    var originalId: String?,

    @SerializedName("id")
    var id: String?,

    @SerializedName("livraisonAvecSignature")
    var livraisonAvecSignature: Boolean?,

    @SerializedName("colisRegime")
    var colisRegime: String?,

    @SerializedName("formalitesDouaniere")
    var formalitesDouaniere: FormalitesDouaniere?
) : Serializable
