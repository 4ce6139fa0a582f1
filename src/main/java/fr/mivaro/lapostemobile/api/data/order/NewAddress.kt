/*
 * Models an address as Gson-mapped string lines, most of them defaulting to empty strings so they
 * are never null, plus an optional Country. Subclasses may override city, which is written to JSON
 * but not read back from it.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

open class NewAddress: Serializable {


    @SerializedName("adresseL2")
    @Expose
    var adresseL2 = ""

    @SerializedName("adresseL3")
    @Expose
    var adresseL3 = ""

    @SerializedName("adresseL5")
    @Expose
    var adresseL5 = ""

    /**
     * Holds a boolean as text that starts as "false", so it is sent as a JSON string rather than a
     * boolean.
     */
    @SerializedName("verifMascadia")
    @Expose
    var verifMascadia = "false"

    /** Zipcode.  */
    @SerializedName("adresseL6CP")
    @Expose
    var adresseL6CP = ""

    /** Locality.  */
    @SerializedName("adresseL6Localite")
    @Expose
    var adresseL6Localite = ""

    @SerializedName("country")
    @Expose
    var country: Country? = null

    @SerializedName("city")
    @Expose(serialize = true, deserialize = false)
    protected open var city = ""

    @SerializedName("adresseL4")
    @Expose
    var adresseL4 = ""

    @SerializedName("adresseL4MotVoie")
    @Expose
    var adresseL4MotVoie = ""

    @SerializedName("adresseType")
    @Expose
    var adresseType = ""

    @SerializedName("ancienQL")
    @Expose
    var ancienQL = ""

    @SerializedName("ceaL4")
    @Expose
    var ceaL4 = ""

    @SerializedName("ql")
    @Expose
    var ql = ""

    @SerializedName("adresseL6CodeLocalite")
    @Expose
    var adresseL6CodeLocalite = ""

    /** Returns the country, creating an empty one first if none is set.  */
    fun getCountry1(): Country {
        // Storing the new Country means later calls and serialization see the same instance
        // instead of null.
        if (country == null) {
            country = Country()
        }
        return country!!
    }
}
