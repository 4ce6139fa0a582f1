/*
 * Holds the user profile that Gson builds from the network JSON. Most fields bind by their own
 * names, and only userId and proUserId are nullable.
 */
package fr.mivaro.lapostemobile.lpmcv3library.data.network.models

import com.google.gson.annotations.SerializedName

/**
 * Three properties read JSON keys that differ from their names: user_id, lpfr_usage_user_id and
 * email.
 */
data class UserResponse(
    val sub: String,
    val birthdate: String,
    val address: AddressModel,
    val email_verified: Boolean,
    val gender: String,
    val preferred_username: String,
    val given_name: String,
    val locale: String,
    val updated_at: String,
    @SerializedName("user_id")
    val userId: String?,
    @SerializedName("lpfr_usage_user_id")
    val proUserId: String?,
    val name: String,
    val phone_number : String,
    val family_name: String,
    @SerializedName("email")
    val primaryEmail: String
)
