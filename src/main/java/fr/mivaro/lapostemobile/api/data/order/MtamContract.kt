/*
 * Carries descriptive string fields and two BigDecimal prices, and turns each price into a
 * two-decimal euro label for display.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal
import java.util.Locale

class MtamContract : Serializable {

    @SerializedName("nature")
    @Expose
    var nature: String? = null
    var nomcreation: String? = null
    var destination: String? = null
    var orientation: String? = null
    var typeproduit: String? = null
    var poids: String? = null
    var prixaffranchissement: BigDecimal? = null
    var prixpersonnalisation: BigDecimal? = null
    var url: String? = null


    /**
     * Formats to two decimals with a comma separator and a trailing euro sign, so 1.5 becomes
     * "1,50€". Throws if prixaffranchissement is null.
     */
    fun getAffranchissementFormatted(): String {
        return String.format(Locale.FRENCH, "%.2f",
                prixaffranchissement!!.toDouble()).replace(".", ",") + "\u20ac"
    }

    /**
     * Formats prixpersonnalisation the same way, and it must also be non-null.
     */
    fun getPersoFormatted(): String {
        return String.format(Locale.FRENCH, "%.2f",
                prixpersonnalisation!!.toDouble()).replace(".", ",") + "\u20ac"
    }
}
