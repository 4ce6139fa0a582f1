/*
 * Carries the details of one order as read from JSON by Gson: each @SerializedName key fills a
 * nullable property, and a key missing from the payload leaves its property null. MtelVisuel and
 * Palier are nested objects that Gson fills through their own types. Because the class implements
 * Serializable, serializing an instance also writes those nested objects, so it fails unless they
 * are serializable or null.
 */
package fr.mivaro.lapostemobile.api.data.order.mtel

import com.google.gson.annotations.SerializedName

import java.io.Serializable

/**
 * None of the seventeen constructor parameters has a default, so code building an instance
 * directly must pass every one, even if only as null.
 */
data class MtelData(
        @SerializedName("avecOuSansAR")
        var avecOuSansAR: Boolean?,
        @SerializedName("formatMtel")
        var formatMtel: String?,
        @SerializedName("fromIsoCode")
        var fromIsoCode: String?,
        @SerializedName("idEnvoi")
        var idEnvoi: String?,
        @SerializedName("mtelVisuel")
        var mtelVisuel: MtelVisuel?,
        @SerializedName("natureEnvoi")
        var natureEnvoi: String?,
        @SerializedName("nombreTimbresParPlanches")
        var nombreTimbresParPlanches: Int?,
        @SerializedName("palier")
        var palier: Palier?,
        @SerializedName("positionDepart")
        var positionDepart: Int?,
        @SerializedName("productLogo")
        var productLogo: String?,
        @SerializedName("productType")
        var productType: String?,
        @SerializedName("sendTypeMtel")
        var sendTypeMtel: String?,
        @SerializedName("supportMtel")
        var supportMtel: String?,
        @SerializedName("toIsoCode")
        var toIsoCode: String?,
        @SerializedName("totalTimbres")
        var totalTimbres: Int?,
        @SerializedName("typeParcoursMtel")
        var typeParcoursMtel: String?,
        @SerializedName("typeProduct")
        var typeProduct: String?
) : Serializable {
    /**
     * Prints all seventeen properties in declaration order; mtelVisuel and palier appear through
     * their own toString, and null values print as null.
     */
    override fun toString(): String {
        return "MtelData(avecOuSansAR=$avecOuSansAR, formatMtel=$formatMtel, fromIsoCode=$fromIsoCode, idEnvoi=$idEnvoi, mtelVisuel=$mtelVisuel, natureEnvoi=$natureEnvoi, nombreTimbresParPlanches=$nombreTimbresParPlanches, palier=$palier, positionDepart=$positionDepart, productLogo=$productLogo, productType=$productType, sendTypeMtel=$sendTypeMtel, supportMtel=$supportMtel, toIsoCode=$toIsoCode, totalTimbres=$totalTimbres, typeParcoursMtel=$typeParcoursMtel, typeProduct=$typeProduct)"
    }
}
