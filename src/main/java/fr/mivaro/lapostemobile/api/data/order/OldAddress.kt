/*
 * Models an address for Gson with the same line keys as the other address type plus building and
 * appartment. Most line fields here are nullable and start as null rather than empty. city,
 * building and appartment get their empty defaults in the init block. city is private and only
 * written by Gson, never read, when @Expose is honoured.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

import java.io.Serializable

class OldAddress : Serializable {

    @SerializedName("adresseL2")
    @Expose
    var adresseL2 = ""

    @SerializedName("adresseL3")
    @Expose
    var adresseL3 = ""

    @SerializedName("verifMascadia")
    @Expose
    var verifMascadia = "false"

    /** City.  */
    @SerializedName("city")
    @Expose(serialize = true, deserialize = false)
    private val city: String

    /**
     * Declared without an initializer, so init must assign it before construction ends.
     */
    @SerializedName("building")
    @Expose(serialize = true, deserialize = true)
    var building: String

    @SerializedName("appartment")
    @Expose(serialize = true, deserialize = true)
    var appartment: String

    @SerializedName("country")
    @Expose(serialize = true, deserialize = true)
    var country: Country? = null

    /**
     * From here on the fields are nullable and null by default, so callers must handle absent
     * values.
     */
    @SerializedName("adresseL4")
    @Expose(serialize = true, deserialize = true)
    var adresseL4: String? = null

    @SerializedName("adresseL4MotVoie")
    @Expose(serialize = true, deserialize = true)
    var adresseL4MotVoie: String? = null

    @SerializedName("adresseType")
    @Expose(serialize = true, deserialize = true)
    var adresseType: String? = null

    @SerializedName("ancienQL")
    @Expose(serialize = true, deserialize = true)
    var ancienQL: String? = null

    @SerializedName("ceaL4")
    @Expose(serialize = true, deserialize = true)
    var ceaL4: String? = null

    @SerializedName("ql")
    @Expose(serialize = true, deserialize = true)
    var ql: String? = null

    @SerializedName("adresseL6CodeLocalite")
    @Expose(serialize = true, deserialize = true)
    var adresseL6CodeLocalite: String? = null

    @SerializedName("adresseL6Localite")
    @Expose(serialize = true, deserialize = true)
    var adresseL6Localite: String? = null

    @SerializedName("adresseL6CP")
    @Expose(serialize = true, deserialize = true)
    var adresseL6CP: String? = null


    /**
     * Runs after the property initializers above and gives the three non-null fields empty
     * strings. Gson may later overwrite building and appartment from JSON.
     */
    init {

        city = ""
        building = ""
        appartment = ""
    }
}
