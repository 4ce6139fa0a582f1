/*
 * Identifies the request owner by ccuid, name and email, all nullable and reassignable after
 * construction.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr

import com.google.gson.annotations.SerializedName

data class RequestLROwner(
    @SerializedName("ccuid")
    var ccuid : String?,

    @SerializedName("name")
    var name : String?,

    @SerializedName("email")
    var email : String?
)
