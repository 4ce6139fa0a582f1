/*
 * Holds a country's ISO code and name; a JSON key that is absent leaves an empty string, not null.
 */
package fr.mivaro.lapostemobile.api.data.order

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class Country : Serializable {

    @Expose
    @SerializedName("isocode")
    var isocode: String = ""

    @Expose
    @SerializedName("name")
    var name: String = ""
}
