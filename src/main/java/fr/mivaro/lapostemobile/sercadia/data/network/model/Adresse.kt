/*
 * Maps an address JSON object, keyed "ligne1" to "ligne7" plus "divers", onto eight nullable
 * fields with null defaults. The class is Serializable. equals and hashCode are written out but
 * use the same eight fields, so equal objects hash alike.
 */
package fr.mivaro.lapostemobile.sercadia.data.network.model

import com.google.gson.annotations.SerializedName

import java.io.Serializable

data class Adresse(
    @SerializedName("ligne1")
    val line1: Ligne1? = null,

    @SerializedName("ligne2")
    val apartment: Ligne2? = null,

    @SerializedName("ligne3")
    val building: Ligne3? = null,

    @SerializedName("ligne4")
    val streetNumber: Ligne4? = null,

    @SerializedName("ligne5")
    val complementAddress: Ligne5? = null,

    @SerializedName("ligne6")
    val postCodeAndCity: Ligne6? = null,

    @SerializedName("ligne7")
    val country: Ligne7? = null,

    @SerializedName("divers")
    val divers: Divers? = null
) : Serializable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // If other is null, other?.javaClass is null and the check returns false.
        if (javaClass != other?.javaClass) return false

        other as Adresse

        if (line1 != other.line1) return false
        if (apartment != other.apartment) return false
        if (building != other.building) return false
        if (streetNumber != other.streetNumber) return false
        if (complementAddress != other.complementAddress) return false
        if (postCodeAndCity != other.postCodeAndCity) return false
        if (country != other.country) return false
        if (divers != other.divers) return false

        return true
    }

    /**
     * A null field counts as 0, and the fields are folded with factor 31. If only line1 is set,
     * with hash h, the result is h times 31 to the seventh power.
     */
    override fun hashCode(): Int {
        var result = line1?.hashCode() ?: 0
        result = 31 * result + (apartment?.hashCode() ?: 0)
        result = 31 * result + (building?.hashCode() ?: 0)
        result = 31 * result + (streetNumber?.hashCode() ?: 0)
        result = 31 * result + (complementAddress?.hashCode() ?: 0)
        result = 31 * result + (postCodeAndCity?.hashCode() ?: 0)
        result = 31 * result + (country?.hashCode() ?: 0)
        result = 31 * result + (divers?.hashCode() ?: 0)
        return result
    }
}
