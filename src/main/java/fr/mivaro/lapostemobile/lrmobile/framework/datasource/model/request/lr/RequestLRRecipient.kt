/*
 * Carries the recipient part of a letter request, serialized by Gson with each nullable property
 * written under the key given in its SerializedName annotation; price and weight are sent as
 * strings.
 */
package fr.mivaro.lapostemobile.lrmobile.framework.datasource.model.request.lr

import com.google.gson.annotations.SerializedName

/**
 * Country defaults to "FR" only when the caller omits it, and Gson's default settings leave null
 * properties out of the JSON.
 */
data class RequestLRRecipient(
    @SerializedName("name") var name: String?,
    @SerializedName("adr1") var adr1: String?,
    @SerializedName("adr2") var adr2: String?,
    @SerializedName("adr3") var adr3: String?,
    @SerializedName("adr4") var adr4: String?,
    @SerializedName("adr5") var adr5: String?,
    @SerializedName("zipCode") var zipCode: String?,
    @SerializedName("city") var city: String?,
    @SerializedName("tel") var tel: String?,
    @SerializedName("email") var email: String?,
    @SerializedName("TypeRAO") var typeRAO: String?,
    @SerializedName("IdRAO") var idRAO: String?,
    @SerializedName("alertMode") var alertMode: String?,
    @SerializedName("price") var price: String?,
    @SerializedName("weight") var weight: String?,
    @SerializedName("country") var country: String? = "FR",
)
