/*
 * Serializable Gson model for one service, keeping its name and code as nullable strings under
 * matching JSON keys.
 */
package fr.mivaro.lapostemobile.api.data.account

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class ProChorusService : Serializable {
    @SerializedName("serviceName")
    @Expose
    var serviceName: String? = null

    @SerializedName("serviceCode")
    @Expose
    var serviceCode: String? = null
}
