/*
 * Models a contract that is read and written as JSON through Gson. Each annotated field maps to
 * the JSON key named in its @SerializedName. When Gson is built to require @Expose, only those
 * fields are kept, and UseAddresses and isCommCommerTlf carry no annotation. The protected fields
 * are @JvmField, so they are plain Java fields with no accessors. endDate1 and startDate1 give
 * null-free views of the two dates. toString prints almost every field for inspection.
 */
package fr.mivaro.lapostemobile.api.data.order

import android.text.TextUtils

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class ReexContract : Serializable {

    /**
     * Booleans start as false and references as null. Because the class has a no-arg constructor,
     * a key missing from the JSON leaves its field at that initial value.
     */
    @Expose
    @SerializedName("allPersons")
    var allPersons: Boolean = false
    @Expose
    @SerializedName("bdpActivation")
    var bdpActivation: Boolean = false
    @Expose
    @SerializedName("contacts")
    var contacts: List<Contact>? = null
    @Expose
    @SerializedName("duration")
    open var duration: Int = 0
    @Expose
    @SerializedName("endDate")
    var endDate: String? = null
    @Expose
    @SerializedName("newAddress")
    var newAddress: NewAddress? = null
    @Expose
    @SerializedName("oldAddress")
    var oldAddress: OldAddress? = null
    @Expose
    @SerializedName("onlineActivation")
    var onlineActivation: Boolean = false
    @Expose
    @SerializedName("startDate")
    var startDate: String? = null

    /**
     * This field is separate from the protected useAddresses field that maps to the JSON key.
     * isUseAddresses and setUseAddresses read and write only this private one, so a parsed
     * "useAddresses" value does not reach them.
     */
    private var UseAddresses: Boolean = false
    /**
     * Only toString reads them here; REEXModel, which extends the class, sets them.
     */
    @Expose
    @SerializedName("dhCivilite")
    @JvmField protected var dhCivilite: String? = null
    @Expose
    @SerializedName("typeParcours")
    @JvmField protected var typeParcours: String? = null
    @Expose
    @SerializedName("dhOptins")
    @JvmField protected var dhOptins: List<DhOptin>? = null
    @Expose
    @SerializedName("renewed")
    @JvmField protected var renewed: Boolean = false
    @Expose
    @SerializedName("hasAlreadyLeft")
    @JvmField protected var hasAlreadyLeft: Boolean = false
    @Expose
    @SerializedName("alreadyLeftOldAddress")
    @JvmField protected var alreadyLeftOldAddress: Boolean = false
    @Expose
    @SerializedName("deadPerson")
    @JvmField protected var deadPerson: Boolean = false
    @Expose
    @SerializedName("ayantDroitNom")
    @JvmField protected var ayantDroitNom: String? = null
    @Expose
    @SerializedName("ayantDroitPrenom")
    @JvmField protected var ayantDroitPrenom: String? = null
    @Expose
    @SerializedName("useAddresses")
    @JvmField protected var useAddresses: Boolean = false
    @Expose
    @SerializedName("id")
    open var id: String? = null
    @Expose
    @SerializedName("number")
    var number: String? = null
    @Expose
    @SerializedName("status")
    var status: String? = null
    @Expose
    @SerializedName("contractType")
    var contractType: String = ""
    @Expose
    @SerializedName("dhName")
    var dhName: String? = null

    /**
     * As a Kotlin property named with "is", its accessors are isCommCommerTlf and
     * setCommCommerTlf. toString prints it under the label commCommerTlf.
     */
    var isCommCommerTlf: Boolean = false

    /**
     * TextUtils.isEmpty treats both null and "" as empty and returns an empty string for them. The
     * !! is therefore reached only when endDate is non-null.
     */
    val endDate1: String
        get() = if (TextUtils.isEmpty(endDate)) "" else endDate!!

    /**
     * Applies the same null-or-empty rule as endDate1 to startDate.
     */
    val startDate1: String
        get() = if (TextUtils.isEmpty(startDate)) "" else startDate!!

    fun isUseAddresses(): Boolean {
        return UseAddresses
    }

    fun setUseAddresses(useAddresses: Boolean) {
        UseAddresses = useAddresses
    }

    /**
     * Builds the text in three append runs on one StringBuilder and wraps string fields in single
     * quotes. Null references print as "null" and lists print through their own toString. Both
     * useAddresses (the JSON field) and UseAddresses (the private flag) are listed, so the two can
     * be told apart.
     */
    override fun toString(): String {
        val ts = StringBuilder()
        ts.append("ReexContract{hasAlreadyLeft=").append(hasAlreadyLeft).append(", alreadyLeftOldAddress=").append(alreadyLeftOldAddress).append(", deadPerson=").append(deadPerson).append(", dhCivilite='").append(dhCivilite).append('\'').append(", useAddresses=").append(
            useAddresses
        )
            .append(", typeParcours='").append(typeParcours).append('\'').append(", dhOptins=").append(dhOptins).append(", renewed=").append(renewed).append(", ayantDroitNom='").append(ayantDroitNom).append('\'').append(", ayantDroitPrenom='").append(
            ayantDroitPrenom
        ).append('\'').append(", allPersons=").append(allPersons).append(", bdpActivation=")
        ts.append(bdpActivation).append(", contacts=").append(contacts).append(", duration=").append(duration).append(", endDate='").append(endDate).append('\'').append(", newAddress=").append(newAddress).append(", oldAddress=").append(oldAddress)
            .append(", onlineActivation=").append(onlineActivation).append(", startDate='").append(startDate).append('\'').append(", id='").append(id).append('\'').append(", number='").append(number).append('\'').append(", status='")
            .append(status).append('\'').append(", contractType='").append(contractType)
        ts.append("', dhName='").append(dhName).append('\'').append(", UseAddresses=").append(UseAddresses).append(", commCommerTlf=").append(isCommCommerTlf).append('}')
        return ts.toString()
    }

}
