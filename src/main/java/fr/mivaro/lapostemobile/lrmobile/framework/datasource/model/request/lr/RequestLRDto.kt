/*
 * Request body pairing a nullable owner with a mutable list of shipments.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr

import com.google.gson.annotations.SerializedName

import java.util.ArrayList

data class RequestLRDto(
    @SerializedName("owner")
    var owner : RequestLROwner?,

    @SerializedName("shipments")
    var shipments : ArrayList<RequestLRShipments> = ArrayList()
)
