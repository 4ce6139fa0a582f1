/*
 * Groups the optional per-product data blocks of an order. Gson maps each block under its own JSON
 * key, which differs from the Kotlin name, and toString prints them all.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import fr.mivaro.lapostemobile.api.data.order.lp_colissimo.ColissimoData
import fr.mivaro.lapostemobile.api.data.order.lp_colissimo.NoGlueData
import fr.mivaro.lapostemobile.api.data.order.mtel.MtelData

import java.io.Serializable

class Options : Serializable {

    @SerializedName("reexContract")
    @Expose
    var reexContract: ReexContract? = null

    /**
     * The JSON key is mtamCreationData rather than the property name, so renaming the property
     * does not change the wire format.
     */
    @SerializedName("mtamCreationData")
    @Expose
    var mtamContract: MtamContract? = null

    @SerializedName("mcamCreationData")
    @Expose
    var mcamContract: McamContract? = null

    @SerializedName("mcamPackCreationData")
    @Expose
    var mcamPackContract: McamPackContract? = null

    @SerializedName("colissimoColisData")
    @Expose
    var colissimoColisData: ColissimoData? = null

    @SerializedName("mtelOptionsData")
    @Expose
    var mtelOptionsData: MtelData? = null

    @SerializedName("noGlueOptionsData")
    @Expose
    var noGlueData: NoGlueData? = null
        /**
         * The setter is private, so outside code cannot assign this value, while Gson fills the
         * backing field by reflection.
         */
        private set

    /**
     * Nested objects print through their own toString, and absent ones show as null.
     */
    override fun toString(): String {
        return "Options{" +
                "reexContract=" + reexContract +
                ", mtamContract=" + mtamContract +
                ", mcamContract=" + mcamContract +
                ", mcamPackContract=" + mcamPackContract +
                ", colissimoColisData=" + colissimoColisData +
                ", mtelOptionsData=" + mtelOptionsData +
                ", noGlueOptionsData=" + noGlueData +
                '}'.toString()
    }
}
