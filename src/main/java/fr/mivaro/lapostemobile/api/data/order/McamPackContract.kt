/*
 * Holds four optional string codes for a pack order as a Serializable bean, with a toString that
 * prints every field, showing null fields as null.
 */
package fr.mivaro.lapostemobile.api.data.order

import java.io.Serializable

class McamPackContract : Serializable {

    var codeCreation: String? = null
    var codePack: String? = null
    var codeOffreCredit: String? = null
    var forGift: String? = null

    override fun toString(): String {
        return "McamPackContract{" +
                "codeCreation=" + codeCreation +
                ", codePack='" + codePack +
                ", codeOffreCredit=" + codeOffreCredit +
                ", isForGift=" + forGift +
                '}'.toString()
    }
}
