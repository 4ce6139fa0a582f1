package fr.mivaro.lapostemobile.api.data.order.lp_colissimo

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * Représente les informations d'adresse de l'acheteur
 */
data class Address (

    /**
     * Titre de l'acheteur
     */
    @SerializedName("title")
    var title: String?,

    /**
     * Code du titre de l'acheteur
     */
    @SerializedName("titleCode")
    var titleCode: String?,

    /**
     * Prénom de l'acheteur
     */
    @SerializedName("firstName")
    var firstName: String?,

    /**
     * Nom de l'acheteur
     */
    @SerializedName("lastName")
    var lastName: String?,

    /**
     * Nom d'entreprise de l'acheteur
     */
    @SerializedName("companyName")
    var companyName: String?,

    /**
     * première ligne de l'addresse de l'acheteur
     */
    @SerializedName("line1")
    var line1: String?,

    /**
     * deuxième ligne de l'addresse de l'acheteur
     */
    @SerializedName("line2")
    var line2: String?,

    /**
     * ville de l'adresse
     */
    @SerializedName("town")
    var town: String?,

    /**
     * region de l'adresse
     */
    @SerializedName("region")
    var region: String?,

    /**
     * code postal
     */
    @SerializedName("postalCode")
    var postalCode: String?,

    /**
     * numéro de téléphone de l'utilisateur
     */
    @SerializedName("phone")
    var phone: String?,

    /**
     * adresse email de l'utilisateur
     */
    @SerializedName("email")
    var email: String?,

    /**
     * pays de l'adresse
     */
    @SerializedName("country")
    var country: CountryAddress?,

    /**
     * indique s'il s'agit d'une adresse de livraison
     */
    @SerializedName("shippingAddress")
    var shippingAddress: Boolean?,

    /**
     * indique si l'adresse est visible dans le carnet d'adresses
     */
    @SerializedName("visibleInAddressBook")
    var visibleInAddressBook: Boolean?,

    @SerializedName("appartment")
    var appartment: String?,

    @SerializedName("building")
    var building: String?,


    @SerializedName("pobox")
    var pobox: String?,

    @SerializedName("pro")
    var pro: String?,

    @SerializedName("streetNumber")
    var streetNumber: String?
) : Serializable
