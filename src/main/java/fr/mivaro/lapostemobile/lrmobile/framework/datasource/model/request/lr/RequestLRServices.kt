/*
 * Pairs a service name, which defaults to "PAPLR", with its attribute object for Gson
 * serialization.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr

import com.google.gson.annotations.SerializedName

data class RequestLRServices(
    @SerializedName("name")
    var name: String?="PAPLR",
    @SerializedName("attributs")
    var attributs: RequestLRAttributs?
    )
