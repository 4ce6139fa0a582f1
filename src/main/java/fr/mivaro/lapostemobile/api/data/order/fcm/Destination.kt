/*
 * Holds a beneficiary's address as read by Gson, with company name, first name, last name and
 * letter number nullable. The other fields are non-null in Kotlin, but Gson fills fields without
 * running the constructor's checks, so a missing key can still leave one null.
 */
package fr.mivaro.lapostemobile.api.data.order.fcm

import com.google.gson.annotations.SerializedName

data class Destination(
    @SerializedName("beneficiaryIsoCode")
    val beneficiaryIsoCode: String,
    @SerializedName("beneficiaryPostalCode")
    val beneficiaryPostalCode: String,
    @SerializedName("beneficiaryCity")
    val beneficiaryCity: String,
    @SerializedName("beneficiaryCompanyName")
    val beneficiaryCompanyName: String?,
    @SerializedName("beneficiaryFirstname")
    val beneficiaryFirstname: String?,
    @SerializedName("beneficiaryLastname")
    val beneficiaryLastname: String?,
    @SerializedName("beneficiaryAddress")
    val beneficiaryAddress: String,
    @SerializedName("beneficiaryCountry")
    val beneficiaryCountry: String,
    @SerializedName("beneficiaryLetterNumber")
    val beneficiaryLetterNumber: String?
)
