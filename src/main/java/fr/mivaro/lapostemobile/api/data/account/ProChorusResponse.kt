/*
 * Serializable Gson model holding a siret string, a chorus flag and a list of ProChorusService
 * entries, all nullable.
 */
package fr.mivaro.lapostemobile.api.data.account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProChorusResponse : Serializable {
    @SerializedName("siret")
    @Expose
    var siret: String? = null

    @SerializedName("chorus")
    @Expose
    var chorus: Boolean? = null

    @SerializedName("services")
    @Expose
    var services: List<ProChorusService>? = null

}
